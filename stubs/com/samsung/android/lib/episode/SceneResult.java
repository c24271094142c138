// Stand-in: replaces the backup host library's SceneResult (the outcome of restoring one scene).
// Written from the callers; plain.
package com.samsung.android.lib.episode;

public final class SceneResult {
    public enum ResultType { RESULT_OK, RESULT_SKIP }

    public enum ErrorType { DEFAULT_VALUE }

    private final String key;
    private final ResultType result;
    private final ErrorType errorType;

    public SceneResult(String key, ResultType result, ErrorType errorType) {
        this.key = key;
        this.result = result;
        this.errorType = errorType;
    }

    public String getKey() {
        return key;
    }

    public ResultType getResult() {
        return result;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public static final class Builder {
        private final String key;
        private ResultType result;
        private ErrorType errorType;

        public Builder(String key) {
            this.key = key;
        }

        public Builder setResult(ResultType result) {
            this.result = result;
            return this;
        }

        public Builder setErrorType(ErrorType errorType) {
            this.errorType = errorType;
            return this;
        }

        // A result with no result type set is not built.
        public SceneResult build() {
            return result == null ? null : new SceneResult(key, result, errorType);
        }
    }
}
