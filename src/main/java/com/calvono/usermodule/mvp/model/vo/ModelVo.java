/*
 * Pairs an int icon id with a display name and a code. The constructor sets all three, getters
 * return them as stored, and setters can replace each later without any validation.
 */
package com.calvono.usermodule.mvp.model.vo;

public class ModelVo {

    private int iconId;
    private String modelName;

    private String modelCode;

    public ModelVo(int iconId, String modelName, String modelCode) {
        this.iconId = iconId;
        this.modelName = modelName;
        this.modelCode = modelCode;
    }

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }
}
