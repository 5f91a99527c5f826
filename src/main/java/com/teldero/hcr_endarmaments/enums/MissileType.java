package com.teldero.hcr_endarmaments.enums;

/**
 * 导弹类型枚举
 */
public enum MissileType {
    /**
     * AAF导弹
     */
    AAF,
    
    /**
     * AARD导弹
     */
    AARD;

    /**
     * 获取默认导弹类型
     */
    public static MissileType getDefault() {
        return AAF;
    }

    /**
     * 根据字符串获取导弹类型
     */
    public static MissileType fromString(String type) {
        if (type != null) {
            switch (type.toUpperCase()) {
                // The single letters "A" and "D" and the full names match, in any case. Null or
                // unknown input falls through to the default.
                case "A":
                case "AAF":
                    return AAF;
                case "D":
                case "AARD":
                    return AARD;
            }
        }
        return getDefault();
    }

    /**
     * 获取导弹类型的显示名称
     */
    public String getDisplayName() {
        switch (this) {
            case AAF:
                return "AAF";
            case AARD:
                return "AARD";
            // Unreachable while the enum has only these two constants.
            default:
                return "未知";
        }
    }
}
