/*
 * Holds a RowGuid, title, date, content and images, with FabulousNum and ReadingNum as boxed
 * Integers that may be null.
 */
package com.misavo.introduction.business.bean;

import java.util.List;

/**
 * 游客评论
 */
public class TouristCommentBean {
    public String RowGuid;
    public String Title;
    public Integer FabulousNum;
    public Integer ReadingNum;
    public String AddDate;
    public String ImgUrl;
    public List<String> ImgUrlList;
    public String Content;

    /**
     * Starts as an empty UserInfo, so it is not null unless reassigned; its two fields start null.
     */
    public UserInfo userInfo = new UserInfo();

    public class UserInfo {
        public String HeadImgUrl;
        public String NickName;
    }
}
