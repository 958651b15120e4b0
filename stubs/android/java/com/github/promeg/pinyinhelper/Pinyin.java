// Stand-in for TinyPinyin's (com.github.promeg:tinypinyin) Pinyin, which no registry here serves.
// The character lookup is done by pinyin4j (com.belerweb:pinyin4j); like TinyPinyin it gives
// upper-case pinyin without tones, and a non-Chinese character comes back as itself.
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Pinyin {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private static volatile List<PinyinMapDict> dicts = Collections.emptyList();

    private Pinyin() {
    }

    public static Config newConfig() {
        return new Config();
    }

    /** Keeps the config's dictionaries. They apply to words; a single character is looked up alone. */
    public static void init(Config config) {
        // Nothing here reads the kept list, since this stub has no toPinyin(String, String);
        // TinyPinyin segments words with these dictionaries there.
        dicts = config == null ? Collections.<PinyinMapDict>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(config.dicts));
    }

    /** The most common reading of a Chinese character; any other character is returned unchanged. */
    public static String toPinyin(char c) {
        String[] readings;
        try {
            readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            throw new IllegalStateException(e);
        }
        if (readings == null || readings.length == 0) {
            return String.valueOf(c);
        }
        return readings[0];
    }

    public static final class Config {
        private final List<PinyinMapDict> dicts = new ArrayList<>();

        Config() {
        }

        /**
         * Accepts only PinyinMapDict here; TinyPinyin's Config.with takes any PinyinDict.
         */
        public Config with(PinyinMapDict dict) {
            if (dict != null) {
                dicts.add(dict);
            }
            return this;
        }
    }
}
