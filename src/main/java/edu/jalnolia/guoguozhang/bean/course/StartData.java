/*
 * Read-only bean for the splash data, carrying the upgrade decision and the splash image with its
 * optional link.
 */
package edu.jalnolia.guoguozhang.bean.course;

/**
 * 启动页和升级信息 (newapi/company/welcome 的 data)。
 * isUpgrade: 0 无, 1 可选升级, 2 强制升级; isJump 1 时 startUrl 图片点击打开 jumpUrl。
 */
public class StartData {
    private int isUpgrade;
    private String upgradeUrl;
    private String upgradeMsg;
    /**
     * Only the value 1 makes a tap on the startUrl image open jumpUrl.
     */
    private int isJump;
    private String jumpUrl;
    private String startUrl;

    public int getIsUpgrade() {
        return isUpgrade;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public String getUpgradeMsg() {
        return upgradeMsg;
    }

    public int getIsJump() {
        return isJump;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getStartUrl() {
        return startUrl;
    }
}
