// Stand-in for TinyPinyin's (com.github.promeg:tinypinyin) PinyinMapDict, which no registry here
// serves.
package com.github.promeg.pinyinhelper;

import java.util.Map;

/** A user dictionary: each word maps to its pinyin, one upper-case syllable per character. */
public abstract class PinyinMapDict {
    /**
     * TinyPinyin's PinyinMapDict also implements words() and toPinyin(String) from this map.
     */
    public abstract Map<String, String[]> mapping();
}
