package com.calvono.usermodule.mvp.model.vo;

/**
 * 版本更新信息（up/upgrade），与主模块同一结构
 */
public class UpgradeRequestVo extends com.calvono.androidcomponent.mvp.UpgradeRequestVo {
}
