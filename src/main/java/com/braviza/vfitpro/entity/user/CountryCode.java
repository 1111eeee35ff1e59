/*
 * Holds a country's name, code and index initial, and also serves as a Comparator that orders
 * instances by name using Chinese collation. Any instance, even one made with the empty
 * constructor, can be handed to a sort as the comparator.
 */
package com.braviza.vfitpro.entity.user;

import androidx.annotation.NonNull;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class CountryCode implements Comparator<CountryCode> {

    private String name;
    private String code;
    private String initial;

    public CountryCode(){
    }

    public CountryCode(String initial) {
        this.initial = initial;
    }

    public CountryCode(String name, String code, String initial) {
        this.name = name;
        this.code = code;
        this.initial = initial;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Upper-cases on every read, so initial must be set before this is called or the call throws.
     */
    public String getInitial() {
        return initial.toUpperCase();
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    /**
     * Walks both names one character at a time and returns the Locale.CHINA collator result for
     * the first differing pair; when one name is a prefix of the other, the length difference
     * decides. Example: "AB" against "ABC" matches at indexes 0 and 1, then returns 2 - 3 = -1.
     * Both names must be non-null.
     */
    @Override
    public int compare(CountryCode o1, CountryCode o2) {
        String[] str1 = o1.getName().split("");
        String[] str2 = o2.getName().split("");
        for (int i = 0; i < Math.min(str1.length,str2.length); i++) {
            if (!str1[i].equals(str2[i])){
                return Collator.getInstance(Locale.CHINA).compare(str1[i],str2[i]);
            }
            if (i == Math.min(str1.length,str2.length) -1 && str1.length != str2.length){
                return str1.length - str2.length;
            }
        }
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "CountryCode{" +
                "name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", initial='" + initial + '\'' +
                '}';
    }
}
