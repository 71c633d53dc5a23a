/*
 * Wraps a list of PaintingStyleBean behind a getter and setter. The field itself is
 * package-private.
 */
package com.landevia.xzzj.network.bean;

import java.util.List;

public class PaintingStyle {
    List<PaintingStyleBean> styles;

    public List<PaintingStyleBean> getStyles() {
        return styles;
    }

    public void setStyles(List<PaintingStyleBean> styles) {
        this.styles = styles;
    }
}
