package com.dralarel.doctor.units.shop_productlist.model;

import com.dralarel.doctor.model.IntroBean;

import java.util.List;

/**
 * A product of the store (pool p.store.products.<no>), as the lists, the product page and the
 * cart show it. currency, the cart icons, the bought label and number, count and the quantity
 * icons are filled in by the page that shows it, not by the data.
 */
public class ProductListBean {
    public String no;
    public String name;
    public String img;
    public String summary;
    public String amount;
    public String amount_original;
    public String keywords;
    /** "1" when the product takes coupons. */
    public String coupon;
    public List<String> pics;
    /** The key of the teacher who recommends it in p.teacher, or "". */
    public String referral_teacher;
    public String referral_content;
    public List<PackageContentBean> package_content;
    public IntroBean intro;
    public CouponGotBean coupon_got;
    public String prompt;

    public String currency;
    public String add_shoppingcart;
    public String added_shoppingcart;
    public String buyLabel;
    /** How many bought it, "" when not known (the label is then hidden). */
    public String buyNums = "";
    public int count;
    public String addNum;
    public String redeceNum;

    public String getNo() {
        return no;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getSummary() {
        return summary;
    }

    public String getAmount() {
        return amount;
    }

    public String getAmount_original() {
        return amount_original;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getCoupon() {
        return coupon;
    }

    public List<String> getPics() {
        return pics;
    }

    public String getReferral_teacher() {
        return referral_teacher;
    }

    public String getReferral_content() {
        return referral_content;
    }

    public List<PackageContentBean> getPackage_content() {
        return package_content;
    }

    public IntroBean getIntro() {
        return intro;
    }

    /** A product inside a combo. */
    public static class PackageContentBean {
        public String no;
        public String name;
        public String amount;

        public String getName() {
            return name;
        }

        public String getAmount() {
            return amount;
        }
    }

    /** The coupon that comes with the product. */
    public static class CouponGotBean {
        public String c_no;
        public String limit;
        public String text;

        public String getC_no() {
            return c_no;
        }

        public String getLimit() {
            return limit;
        }

        public String getText() {
            return text;
        }
    }
}
