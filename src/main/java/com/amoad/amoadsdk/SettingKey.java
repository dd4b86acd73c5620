/*
 * Names the setting keys as enum constants, and parse turns any string into one of them, with
 * Unknown as the result for a name that does not match.
 */
package com.amoad.amoadsdk;

enum SettingKey {
    command,
    interval,
    link,
    name,
    appKey,
    appendix,
    type,
    text,
    show,
    hide,
    marketUrl,
    enabled,
    freq,
    maxCount,
    fromHHMM,
    toHHMM,
    mondayEnabled,
    tuesdayEnabled,
    wednesdayEnabled,
    thursdayEnabled,
    fridayEnabled,
    saturdayEnabled,
    sundayEnabled,
    minExecCount,
    Unknown;

    /**
     * Matching is exact and case-sensitive, so "Command" becomes Unknown. A null key also becomes
     * Unknown, because valueOf throws on null and the catch takes every Throwable.
     */
    static SettingKey parse(String key) {

        SettingKey converted = null;
        try {

            converted = SettingKey.valueOf(key);
        } catch (Throwable e) {

            converted = SettingKey.Unknown;
        }

        return converted;
    }
}
