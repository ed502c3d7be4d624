package com.renraro.cuplmba.utils;

import java.util.Objects;

/**
 * One downloaded section in the local list: data01 is its sort key (chapter*100+section), data02
 * the numbered section title, data03 the section title, data04 its "chapter.section" label. Sorted
 * by data01; equal when all four match.
 */
public class DataPaixu implements Comparable<DataPaixu> {
    private int data01;
    private String data02;
    private String data03;
    private String data04;

    public DataPaixu(int data01, String data02, String data03, String data04) {
        this.data01 = data01;
        this.data02 = data02;
        this.data03 = data03;
        this.data04 = data04;
    }

    @Override
    public int compareTo(DataPaixu other) {
        // Items are ordered by data01 alone, so chapter 2 section 5 (205) sorts before chapter 10
        // section 1 (1001). Items with equal data01 compare as 0 yet may be unequal, so a TreeSet
        // keeps only one.
        return Integer.compare(data01, other.data01);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DataPaixu)) {
            return false;
        }
        DataPaixu other = (DataPaixu) o;
        return data01 == other.data01 && Objects.equals(data02, other.data02)
                && Objects.equals(data03, other.data03) && Objects.equals(data04, other.data04);
    }

    @Override
    public int hashCode() {
        // The hash uses the same four fields as equals, so equal items hash alike.
        return Objects.hash(data01, data02, data03, data04);
    }

    public String getData02() {
        return data02;
    }

    public String getData03() {
        return data03;
    }

    public String getData04() {
        return data04;
    }
}
