/*
 * Stand-in for Firebase's FirebaseOptions: the builder takes the settings and keeps none, since
 * the database stand-in reads its data from the file that FirebaseDatabase names, not from a URL.
 */
package com.google.firebase;

public class FirebaseOptions {

    private FirebaseOptions() {
    }

    public static class Builder {
        public Builder setApplicationId(String applicationId) {
            return this;
        }

        public Builder setDatabaseUrl(String databaseUrl) {
            return this;
        }

        public FirebaseOptions build() {
            return new FirebaseOptions();
        }
    }
}
