/*
 * Describes one configurable setting: its key, description, default, allowed choices and a parser
 * from text, assembled step by step with the nested builder.
 */
package com.renritor.jdbc.files.api;

import java.util.List;
import java.util.function.Function;

public record FFPropertyInfo<T>(String name, String description, T value, List<T> choices, Function<String, T> parser) {

    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    /**
     * Fields left unset reach the record as null.
     */
    public static class Builder<T> {

        private String name;

        private String description;

        private T value;

        /**
         * Defaults to no choices, so describing a free-form setting gives an empty choices array.
         */
        private List<T> choices = List.of();

        private Function<String, T> parser;

        public Builder<T> withName(String name) {
            this.name = name;
            return this;
        }

        public Builder<T> withDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder<T> withValue(T value) {
            this.value = value;
            return this;
        }

        @SafeVarargs
        public final Builder<T> withChoices(T... choices) {
            this.choices = List.of(choices);
            return this;
        }

        public Builder<T> withParser(Function<String, T> parser) {
            this.parser = parser;
            return this;
        }

        public FFPropertyInfo<T> build() {
            return new FFPropertyInfo<>(name, description, value, choices, parser);
        }
    }
}
