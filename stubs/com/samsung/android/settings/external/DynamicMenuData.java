// Stand-in: replaces the Settings app library's DynamicMenuData, one menu entry an app supplies to
// the Settings app (key, title, visibility, enabled state, summary, switch state). Written from the
// callers: the Builder's setters and build().
package com.samsung.android.settings.external;

public class DynamicMenuData {
    public final String key;
    public final int titleRes;
    public final boolean visible;
    public final boolean enabled;
    public final String summary;
    public final boolean checked;

    DynamicMenuData(Builder b) {
        key = b.key;
        titleRes = b.titleRes;
        visible = b.visible;
        enabled = b.enabled;
        summary = b.summary;
        checked = b.checked;
    }

    public static class Builder {
        private String key;
        private int titleRes;
        private boolean visible = true;
        private boolean enabled = true;
        private String summary;
        private boolean checked;

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setTitleRes(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setSummary(String summary) {
            this.summary = summary;
            return this;
        }

        public Builder setChecked(boolean checked) {
            this.checked = checked;
            return this;
        }

        public DynamicMenuData build() {
            return new DynamicMenuData(this);
        }
    }
}
