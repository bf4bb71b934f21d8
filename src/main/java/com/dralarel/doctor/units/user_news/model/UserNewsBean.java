package com.dralarel.doctor.units.user_news.model;

/**
 * One news item of get_news_list. illustration ("no", "big", "small") picks its row layout; wv is
 * the article as the web page unit takes it ({"url", "model": "url"}).
 */
public class UserNewsBean {
    public String id;
    public String title;
    public String summary;
    public String img;
    public String illustration;
    public String issue_time;
    public String view_counts;
    public Object wv;
}
