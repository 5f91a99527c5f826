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
                // Only the single letters "A" and "D" match, in any case. Full names such as
                // "AAF", as well as null or unknown input, fall through to the default.
                case "A":
                    return AAF;
                case "D":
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
