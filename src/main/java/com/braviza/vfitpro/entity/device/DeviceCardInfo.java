package com.braviza.vfitpro.entity.device;

import java.util.Objects;

/**
 * A card of the device page; fragmentName names the screen it opens and tells cards apart.
 */
public class DeviceCardInfo {
    /**
     * final because equals and hashCode depend on it. A changed value would lose the card in
     * hashed collections.
     */
    private final String fragmentName;
    private int title;
    private int logo;

    /**
     * Leaves title and logo at 0. That is enough for lookups, since equals ignores them.
     */
    public DeviceCardInfo(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    public DeviceCardInfo(String fragmentName, int title, int logo) {
        this.fragmentName = fragmentName;
        this.title = title;
        this.logo = logo;
    }

    public String getFragmentName() {
        return fragmentName;
    }

    /** string resource of the card's name */
    public int getTitle() {
        return title;
    }

    /** drawable resource of the card's icon */
    public int getLogo() {
        return logo;
    }

    @Override
    public boolean equals(Object o) {
        // Only fragmentName counts, so two cards for the same screen are equal even when their
        // title or logo differ.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(fragmentName, ((DeviceCardInfo) o).fragmentName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(fragmentName);
    }
}
