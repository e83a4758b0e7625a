/*
 * A mutable record of one child item, exposing each field through a getter and setter. It holds a
 * tag, a category id and title, a local flag, a resource id, url, title, tags and image url, and
 * the item's position in the edit list.
 */
package com.taltarex.homeRange.life.entity;

public class EntEditChilid {
    // 自己的子项item实体类
    private int tag;
    /**
     * Int fields start at 0 and String fields at null until their setters are called.
     */
    private int cat_id;
    private int Local;//是否是本地数据,
    private String res_url;
    private String res_title;
    private String res_tags;
    private String res_img_url;
    private String cat_title;
    private int res_add_num;//item位于编辑item的位置
    private int res_id;
    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public int getLocal() {
        return Local;
    }

    /**
     * The parameter is lower-case local, so the upper-case field Local is assigned without this.
     */
    public void setLocal(int local) {
        Local = local;
    }

    public String getRes_url() {
        return res_url;
    }

    public void setRes_url(String res_url) {
        this.res_url = res_url;
    }

    public String getRes_title() {
        return res_title;
    }

    public void setRes_title(String res_title) {
        this.res_title = res_title;
    }

    public String getRes_tags() {
        return res_tags;
    }

    public void setRes_tags(String res_tags) {
        this.res_tags = res_tags;
    }

    public String getRes_img_url() {
        return res_img_url;
    }

    public void setRes_img_url(String res_img_url) {
        this.res_img_url = res_img_url;
    }

    public String getCat_title() {
        return cat_title;
    }

    public void setCat_title(String cat_title) {
        this.cat_title = cat_title;
    }

    public int getRes_add_num() {
        return res_add_num;
    }

    public void setRes_add_num(int res_add_num) {
        this.res_add_num = res_add_num;
    }

    public int getRes_id() {
        return res_id;
    }

    public void setRes_id(int res_id) {
        this.res_id = res_id;
    }
}
