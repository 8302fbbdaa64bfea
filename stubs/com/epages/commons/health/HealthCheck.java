// Stand-in for the plugin platform, which can't be had here: a check the host runs, and its result.
package com.epages.commons.health;

public interface HealthCheck {
    String getName();

    Result check();

    final class Result {
        private final String message;

        private Result(String message) {
            this.message = message;
        }

        public static Result healthy() {
            return new Result(null);
        }

        public static Result unhealthy(String format, Object... args) {
            return new Result(String.format(format, args));
        }

        @Override
        public String toString() {
            return message == null ? "healthy" : "unhealthy: " + message;
        }
    }
}
