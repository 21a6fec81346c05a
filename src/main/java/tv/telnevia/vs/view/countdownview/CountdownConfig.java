/*
 * Collects optional settings for a countdown display through a fluent Builder, then exposes them
 * read-only through CountdownConfig getters. Each setting is a boxed value where null means unset.
 * build() first runs normalize, which turns non-positive sizes, out-of-range gravity and unused
 * Style parts into null, and then wraps the builder itself. The config keeps no copy, so each
 * getter reads the builder's field at the moment it is called. Style groups the look of a time
 * block and records whether any of its setters was called, and State holds three int codes.
 */
package tv.telnevia.vs.view.countdownview;

public class CountdownConfig {
    /**
     * Shared with the Builder that built it, not copied: calling a Builder setter after build()
     * changes what this config's getters return, and normalize does not run again for that change.
     */
    private Builder builder;

    /**
     * Private, so instances come from Builder.build(), which normalizes the builder first.
     */
    private CountdownConfig(Builder builder) {
        this.builder = builder;
    }

    /**
     * Null when never set or when build() found a value of zero or less; for example
     * setTimeTextSize(0f) reads back as null here.
     */
    public Float getTimeTextSize() {
        return builder.timeTextSize;
    }

    public Integer getTimeTextColor() {
        return builder.timeTextColor;
    }

    public Boolean isShowDay() {
        return builder.showDay;
    }

    /**
     * Null when unset or when the radius given was zero or less.
     */
    public Float getTimeBgRadius() {
        return builder.timeBgRadius;
    }

    public Integer getTimeBgColor() {
        return builder.timeBgColor;
    }

    public Boolean isShowHour() {
        return builder.showHour;
    }

    public String getDaySuffix() {
        return builder.daySuffix;
    }

    public String getHourSuffix() {
        return builder.hourSuffix;
    }

    public String getMinuteSuffix() {
        return builder.minuteSuffix;
    }

    public String getSecondSuffix() {
        return builder.secondSuffix;
    }

    public String getMillisecondSuffix() {
        return builder.millisecondSuffix;
    }

    public String getSuffix() {
        return builder.suffix;
    }

    /**
     * Only 0, 1, 2 or null come through build(); any other code, such as 3 or -1, is turned into
     * null.
     */
    public Integer getGravity() {
        return builder.gravity;
    }

    public Float getPaddingStart() {
        return builder.paddingStart;
    }

    public Float getPaddingTop() {
        return builder.paddingTop;
    }

    public Float getPaddingEnd() {
        return builder.paddingEnd;
    }

    public Float getPaddingBottom() {
        return builder.paddingBottom;
    }

    public Float getMarginStart() {
        return builder.marginStart;
    }

    public Float getMarginTop() {
        return builder.marginTop;
    }

    public Float getMarginEnd() {
        return builder.marginEnd;
    }

    public Float getMarginBottom() {
        return builder.marginBottom;
    }

    public Float getRadius() {
        return builder.radius;
    }

    public Float getStrokeWidth() {
        return builder.strokeWidth;
    }

    /**
     * Never null: the builder stores this one in a primitive boolean, so it reads false when
     * setAutoReset was never called.
     */
    public Boolean isAutoReset() {
        return builder.autoReset;
    }

    public Boolean isShowMinute() {
        return builder.showMinute;
    }

    public Boolean isShowSecond() {
        return builder.showSecond;
    }

    public Boolean isShowMillisecond() {
        return builder.showMillisecond;
    }

    public Boolean isHideOnZero() {
        return builder.hideOnZero;
    }

    public Boolean isAutoStart() {
        return builder.autoStart;
    }

    /**
     * Null when no Style was set or when the one set had no setter called on it; otherwise it is
     * the same Style object that was passed in, already trimmed by normalize.
     */
    public Style getStyle() {
        return builder.style;
    }

    /**
     * Holds only int constants; the codes 0, 1 and 2 go by the names idle, running and finished.
     */
    public static class State {
        public static final int STATE_IDLE = 0;
        public static final int STATE_RUNNING = 1;
        public static final int STATE_FINISHED = 2;
    }

    /**
     * Look of a time block; every field is boxed and null means not set. Setters chain by
     * returning this.
     */
    public static class Style {
        private Integer textColor;
        private Float width;
        private Float height;
        private Boolean visible;
        private Integer backgroundColor;
        private Float radius;
        private Boolean bold;
        private Integer shadowColor;
        private Float shadowRadius;
        private Float shadowDy;

        /**
         * Set by every setter, even one called with null, and never cleared; normalize uses it to
         * drop a Style no setter touched. The clearing calls inside normalize set it too.
         */
        private boolean modified = false;

        public Style setTextColor(Integer textColor) {
            modified = true;
            this.textColor = textColor;
            return this;
        }

        public Style setWidth(Float width) {
            modified = true;
            this.width = width;
            return this;
        }

        public Style setHeight(Float height) {
            modified = true;
            this.height = height;
            return this;
        }

        /**
         * Visibility gates the background: unless this is true, build() clears backgroundColor and
         * radius.
         */
        public Style setVisible(Boolean visible) {
            modified = true;
            this.visible = visible;
            return this;
        }

        public Style setRadius(Float radius) {
            modified = true;
            this.radius = radius;
            return this;
        }

        public Style setBackgroundColor(Integer backgroundColor) {
            modified = true;
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * Bold gates the shadow: unless this is true, build() clears shadowColor, shadowRadius and
         * shadowDy.
         */
        public Style setBold(Boolean bold) {
            modified = true;
            this.bold = bold;
            return this;
        }

        public Style setShadowColor(Integer shadowColor) {
            modified = true;
            this.shadowColor = shadowColor;
            return this;
        }

        public Style setShadowDy(Float shadowDy) {
            modified = true;
            this.shadowDy = shadowDy;
            return this;
        }

        public Style setShadowRadius(Float shadowRadius) {
            modified = true;
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Integer getTextColor() {
            return textColor;
        }

        public Integer getBackgroundColor() {
            return backgroundColor;
        }

        public Float getRadius() {
            return radius;
        }

        public Boolean isVisible() {
            return visible;
        }

        public Float getHeight() {
            return height;
        }

        public Float getWidth() {
            return width;
        }

        public Boolean isBold() {
            return bold;
        }

        public Integer getShadowColor() {
            return shadowColor;
        }

        public Float getShadowDy() {
            return shadowDy;
        }

        public Float getShadowRadius() {
            return shadowRadius;
        }
    }

    /**
     * Setters for sizes, colors and gravity take primitives, so those fields can't be set to null
     * directly, while the flags from setAutoReset on take boxed Booleans. Each setter returns this
     * for chaining, and fields left alone stay null, except autoReset, which stays false.
     */
    public static class Builder {
        private Float timeTextSize;
        private Integer timeTextColor;
        private Boolean showDay;
        private Float timeBgRadius;
        private Integer timeBgColor;
        private Boolean showHour;
        private String daySuffix;
        private String hourSuffix;
        private String minuteSuffix;
        private String secondSuffix;
        private String millisecondSuffix;
        private String suffix;
        private Integer gravity;

        private Float paddingStart;
        private Float paddingTop;
        private Float paddingEnd;
        private Float paddingBottom;
        private Float marginStart;
        private Float marginTop;
        private Float marginEnd;
        private Float marginBottom;

        private Float radius;
        private Float strokeWidth;

        /**
         * Primitive unlike its neighbours, so it defaults to false and the Boolean passed to
         * setAutoReset is unboxed on assignment.
         */
        private boolean autoReset;
        private Boolean showMinute;
        private Boolean showSecond;
        private Boolean showMillisecond;
        private Boolean hideOnZero;
        private Boolean autoStart;
        /**
         * Kept by reference; normalize edits this same object, so the caller's Style is changed by
         * build().
         */
        private Style style;

        public Builder setTimeTextSize(float timeTextSize) {
            this.timeTextSize = timeTextSize;
            return this;
        }

        public Builder setTimeTextColor(int timeTextColor) {
            this.timeTextColor = timeTextColor;
            return this;
        }

        public Builder setShowDay(boolean showDay) {
            this.showDay = showDay;
            return this;
        }

        public Builder setTimeBgRadius(float timeBgRadius) {
            this.timeBgRadius = timeBgRadius;
            return this;
        }

        public Builder setTimeBgColor(int timeBgColor) {
            this.timeBgColor = timeBgColor;
            return this;
        }

        public Builder setShowHour(boolean showHour) {
            this.showHour = showHour;
            return this;
        }

        public Builder setDaySuffix(String daySuffix) {
            this.daySuffix = daySuffix;
            return this;
        }

        public Builder setHourSuffix(String hourSuffix) {
            this.hourSuffix = hourSuffix;
            return this;
        }

        public Builder setMinuteSuffix(String minuteSuffix) {
            this.minuteSuffix = minuteSuffix;
            return this;
        }

        public Builder setSecondSuffix(String secondSuffix) {
            this.secondSuffix = secondSuffix;
            return this;
        }

        public Builder setMillisecondSuffix(String millisecondSuffix) {
            this.millisecondSuffix = millisecondSuffix;
            return this;
        }

        public Builder setSuffix(String suffix) {
            this.suffix = suffix;
            return this;
        }

        public Builder setPaddingStart(float paddingStart) {
            this.paddingStart = paddingStart;
            return this;
        }

        public Builder setPaddingTop(float paddingTop) {
            this.paddingTop = paddingTop;
            return this;
        }

        public Builder setPaddingEnd(float paddingEnd) {
            this.paddingEnd = paddingEnd;
            return this;
        }

        public Builder setPaddingBottom(float paddingBottom) {
            this.paddingBottom = paddingBottom;
            return this;
        }

        public Builder setMarginStart(float marginStart) {
            this.marginStart = marginStart;
            return this;
        }

        public Builder setMarginTop(float marginTop) {
            this.marginTop = marginTop;
            return this;
        }

        public Builder setMarginEnd(float marginEnd) {
            this.marginEnd = marginEnd;
            return this;
        }

        public Builder setMarginBottom(float marginBottom) {
            this.marginBottom = marginBottom;
            return this;
        }

        public Builder setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public Builder setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setAutoReset(Boolean autoReset) {
            this.autoReset = autoReset;
            return this;
        }

        public Builder setShowMinute(Boolean showMinute) {
            this.showMinute = showMinute;
            return this;
        }

        public Builder setShowSecond(Boolean showSecond) {
            this.showSecond = showSecond;
            return this;
        }

        public Builder setShowMillisecond(Boolean showMillisecond) {
            this.showMillisecond = showMillisecond;
            return this;
        }

        public Builder setHideOnZero(Boolean hideOnZero) {
            this.hideOnZero = hideOnZero;
            return this;
        }

        public Builder setAutoStart(Boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        /**
         * 参数规范化，当设置的参数为默认值时，认为它无效
         */
        private void normalize() {
            // Sizes of zero or less count as not set; for example a timeTextSize of -2f becomes
            // null.
            if (timeTextSize != null && timeTextSize <= 0) {
                timeTextSize = null;
            }
            if (timeBgRadius != null && timeBgRadius <= 0) {
                timeBgRadius = null;
            }
            // An untouched Style is dropped before the checks below, so a Style with only
            // setVisible(false) called survives but loses its background fields.
            if (style != null && !style.modified) {
                style = null;
            }
            if (style != null) {
                // Null counts as false here, so only an explicit setVisible(true) keeps
                // backgroundColor and radius.
                if (style.isVisible() == null || !style.isVisible()) {
                    style.setBackgroundColor(null);
                    style.setRadius(null);
                }
                // Same rule for bold: without setBold(true), all three shadow values are cleared.
                if (style.isBold() == null || !style.isBold()) {
                    style.setShadowColor(null);
                    style.setShadowRadius(null);
                    style.setShadowDy(null);
                }
                // A width of zero or less is cleared; height has no such check and is kept as
                // given.
                if (style.getWidth() != null && style.getWidth() <= 0) {
                    style.setWidth(null);
                }
            }
            if (gravity != null) {
                // Valid gravity codes are 0 through 2; for example 3 or -1 become null.
                if (gravity < 0 || gravity > 2) {
                    gravity = null;
                }
            }
        }

        /**
         * Normalizes in place and returns a config that reads this builder directly; calling
         * build() twice gives two configs over the same fields.
         */
        public CountdownConfig build() {
            normalize();
            return new CountdownConfig(this);
        }
    }
}
