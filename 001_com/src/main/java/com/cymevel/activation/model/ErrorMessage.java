/*
 * Holds an error's numeric code and text message and converts them to and from JSON.
 * ErrorMessageAdapterFactory wraps the delegate adapter: on read it passes the parsed k to
 * validateJsonObject and only then builds the object. That check rejects keys other than code and
 * message and applies the primitive-type test to a present message. Neither field is required, and
 * writing skips all checks.
 */
package com.cymevel.activation.model;

import com.cymevel.activation.client.JsonMapper;
import com.cymevel.a.c.a.a.A;
import com.cymevel.a.c.a.a.e;
import com.cymevel.a.c.a.a.k;
import com.cymevel.a.c.a.a.n;
import com.cymevel.a.c.a.a.z;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ErrorMessage {

    public static final String CODE_KEY = "code";


    @com.cymevel.a.c.a.a.a.c(a = "code")
    private Integer code;

    public static final String MESSAGE_KEY = "message";


    @com.cymevel.a.c.a.a.a.c(a = "message")
    private String message;


    /**
     * Stores the code and returns this so it can chain with withMessage; null is accepted.
     */
    public ErrorMessage withCode(Integer code) {
        this.code = code;
        return this;
    }


    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }


    public ErrorMessage withMessage(String message) {
        this.message = message;
        return this;
    }


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Two instances are equal when code and message both match under Objects.equals, including
     * both null; a subclass instance never equals a base one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ErrorMessage errorMessage = (ErrorMessage) o;
        return Objects.equals(this.code, errorMessage.code) &&
                Objects.equals(this.message, errorMessage.message);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, keeping hashCode consistent with it.
        return Objects.hash(code, message);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ErrorMessage {\n");

        sb.append("    code: ").append(toIndentedString(code)).append("\n");
        sb.append("    message: ").append(toIndentedString(message)).append("\n");
        sb.append("}");
        return sb.toString();
    }


    /**
     * Gives "null" for null and indents each continuation line of a multi-line value by four
     * spaces.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    public static HashSet<String> PROPERTY_NAMES = new HashSet<>();
    public static HashSet<String> REQUIRED_PROPERTY_NAMES;

    static {
        PROPERTY_NAMES.add("code");
        PROPERTY_NAMES.add("message");
        // Left empty, so neither field is required and input such as {"code":500} passes the
        // required rules.
        REQUIRED_PROPERTY_NAMES = new HashSet<>();
    }

    /**
     * With no required names, checking comes down to the unknown-key loop and the message test,
     * e.g. {"detail":"x"} throws because detail is not in PROPERTY_NAMES.
     */
    public static void validateJsonObject(k jsonObj) throws IOException{
      if(jsonObj == null){
        if(!ErrorMessage.REQUIRED_PROPERTY_NAMES.isEmpty()) // has required properties
        {
          throw new IllegalArgumentException(String.format("The required field(s) %s in ErrorMessage is not found in the empty JSON string", ErrorMessage.REQUIRED_PROPERTY_NAMES.toString()));
        }
      }
      Set<Map.Entry<String, k>> entries = jsonObj.v().b();
      // check to see if the JSON string contains additional fields
      for (Map.Entry<String, k> entry : entries) {
        if (!ErrorMessage.PROPERTY_NAMES.contains(entry.getKey())) {
          throw new IllegalArgumentException(String.format("The field `%s` in the JSON string is not defined in the `ErrorMessage` properties. JSON: %s", entry.getKey(),jsonObj.toString()));
        }
      }
        // Throws only when message is present and both u() and t() return false; the error text
        // calls this the primitive-type check.
        if (jsonObj.v().c("message") != null && !jsonObj.v().c("message").u() && !jsonObj.v().c("message").t()) {
          throw new IllegalArgumentException(String.format("Expected the field `message` to be a primitive type in the JSON string but got `%s`", jsonObj.v().c("message").toString()));
        }
    }

    /**
     * Declines other types by returning null and wraps thisAdapter so that reads are validated
     * first.
     */
    public static class ErrorMessageAdapterFactory implements A {
        @Override
        public <T> z<T> a(e gson, com.cymevel.a.c.a.a.c.a<T> type) {
            if (!ErrorMessage.class.isAssignableFrom(type.a())) {
                return null;
            }

            final z<k> elementAdapter = gson.a(k.class);
            final z<ErrorMessage> thisAdapter
                    = (z<ErrorMessage>) gson.a(ErrorMessageAdapterFactory.this, com.cymevel.a.c.a.a.c.a.b(ErrorMessage.class));

            return (z<T>) new z<ErrorMessage>() {
                @Override
                public void a(com.cymevel.a.c.a.a.d.d out, ErrorMessage value) throws IOException {
                    // Output goes through thisAdapter, then elementAdapter, with no validation.
                    n obj = thisAdapter.b(value).v();
                    elementAdapter.a(out, obj);
                }

                @Override
                public ErrorMessage b(com.cymevel.a.c.a.a.d.a in) throws IOException {
                    // Reads the full object, validates it, and only then lets thisAdapter.a build
                    // the ErrorMessage, so bad input never yields a partly filled instance.
                    k jsonObj = elementAdapter.b(in);
                    validateJsonObject(jsonObj);
                    return thisAdapter.a(jsonObj);
                }

            }.b();
        }
    }

    /**
     * Create an instance of ErrorMessage given an JSON string
     *
     * @param jsonString JSON string
     * @return An instance of ErrorMessage
     */
    public static ErrorMessage fromJson(String jsonString) throws IOException {
        // Validation runs here only if the instance from JsonMapper.getGson() includes
        // ErrorMessageAdapterFactory.
        return JsonMapper.getGson().a(jsonString, ErrorMessage.class);
    }

    /**
     * Convert an instance of ErrorMessage to an JSON string
     *
     * @return JSON string
     */
    public String toJson() {
        return JsonMapper.getGson().b(this);
    }

}
