/*
 * Stand-in for Firebase's FirebaseOptions: the builder keeps what it is given; the database
 * stand-in reads its data from the file that FirebaseDatabase names, not from a URL.
 */
package com.google.firebase;

public class FirebaseOptions {
    private final String applicationId;
    private final String databaseUrl;

    private FirebaseOptions(String applicationId, String databaseUrl) {
        this.applicationId = applicationId;
        this.databaseUrl = databaseUrl;
    }

    public static class Builder {
        private String applicationId;
        private String databaseUrl;

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setDatabaseUrl(String databaseUrl) {
            this.databaseUrl = databaseUrl;
            return this;
        }

        public FirebaseOptions build() {
            return new FirebaseOptions(applicationId, databaseUrl);
        }
    }
}
