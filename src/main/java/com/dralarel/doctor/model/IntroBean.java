package com.dralarel.doctor.model;

/**
 * One introduction page of a course or plan: its tab title, its type ("webview") and the web
 * content it shows.
 */
public class IntroBean {
    private String title;
    private String type;
    private WvBean wv;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public WvBean getWv() {
        return wv;
    }

    public void setWv(WvBean wv) {
        this.wv = wv;
    }

    /** Web content: model "url" loads url, model "html" shows html. */
    public static class WvBean {
        private String model;
        private String url;
        private String html;

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getHtml() {
            return html;
        }

        public void setHtml(String html) {
            this.html = html;
        }
    }
}
