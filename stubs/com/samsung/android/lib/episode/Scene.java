// Stand-in: replaces the backup host library's Scene (one backed-up setting: key, value as text,
// and whether it is the setting's default). Written from the callers; plain.
package com.samsung.android.lib.episode;

public final class Scene {
    private final String key;
    private final String value;
    private final boolean isDefault;

    public Scene(String key, String value, boolean isDefault) {
        this.key = key;
        this.value = value;
        this.isDefault = isDefault;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public static final class Builder {
        private final String key;
        private String value;
        private boolean isDefault;

        public Builder(String key) {
            this.key = key;
        }

        public Builder setValue(boolean value) {
            this.value = String.valueOf(value);
            return this;
        }

        public Builder setValue(int value) {
            this.value = String.valueOf(value);
            return this;
        }

        public Builder setDefault(boolean isDefault) {
            this.isDefault = isDefault;
            return this;
        }

        // A scene with no value set is not built.
        public Scene build() {
            return value == null ? null : new Scene(key, value, isDefault);
        }
    }
}
