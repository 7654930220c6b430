/*
 * Simple view model pairing a display name with an image, given either as a path string or as an
 * int resource id; each two-argument constructor sets only one of them and leaves the other null
 * or zero.
 */
package com.calvono.goodsmodule.mvp.model.vo;

public class HomeModelVo {
    private String imgPath;
    private String modelName;
    private int imgRes;

    public HomeModelVo(String imgPath, String modelName) {
        this.imgPath = imgPath;
        this.modelName = modelName;
    }

    public HomeModelVo(int imgRes, String modelName) {
        this.imgRes = imgRes;
        this.modelName = modelName;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    /**
     * The no-argument form leaves every field unset, to be filled through the setters.
     */
    public HomeModelVo() {
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }
}
