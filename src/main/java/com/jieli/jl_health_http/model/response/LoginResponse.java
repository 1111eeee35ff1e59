package com.jieli.jl_health_http.model.response;

/**
 * Reply of the login and register calls; its payload carries the access token.
 */
public class LoginResponse extends BaseResponse<LoginResponse.Token> {

    public static class Token {
        /**
         * The name matches the JSON key, because Gson maps fields by their names when no
         * annotation says otherwise.
         */
        private String access_token;

        public Token(String access_token) {
            this.access_token = access_token;
        }

        public String getAccess_token() {
            return access_token;
        }
    }
}
