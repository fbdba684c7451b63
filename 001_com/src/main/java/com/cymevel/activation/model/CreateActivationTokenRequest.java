/*
 * Holds the three values of a create-activation-token request and converts them to and from JSON,
 * checking input strictly. Reading goes through CreateActivationTokenRequestAdapterFactory. Its
 * adapter reads a k and passes it to validateJsonObject, which rejects unknown keys, rejects a
 * missing hwFlags or gracePeriod and hands the hwFlags value to HwFlags.validateJsonObject. Only
 * after that does the delegate adapter build the object. Writing goes straight through the
 * delegate with no checks. fromJson and toJson use the instance JsonMapper.getGson() returns, so
 * the checks apply there only if that instance includes this factory.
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

public class CreateActivationTokenRequest {

    /**
     * Each *_KEY constant repeats the name in its field's annotation, in PROPERTY_NAMES and in
     * validateJsonObject, so renaming one without the others makes validation and mapping
     * disagree.
     */
    public static final String ALLOWED_ACTIVATIONS_KEY = "allowedActivations";


    @com.cymevel.a.c.a.a.a.c(a = "allowedActivations")
    private Integer allowedActivations;

    public static final String HW_FLAGS_KEY = "hwFlags";


    @com.cymevel.a.c.a.a.a.c(a = "hwFlags")
    private HwFlags hwFlags;

    public static final String GRACE_PERIOD_KEY = "gracePeriod";


    @com.cymevel.a.c.a.a.a.c(a = "gracePeriod")
    private Integer gracePeriod;


    /**
     * Stores the value and returns this so calls chain, e.g. new
     * CreateActivationTokenRequest().withHwFlags(f).withGracePeriod(30). Null is stored as is and
     * no range check applies.
     */
    public CreateActivationTokenRequest withAllowedActivations(Integer allowedActivations) {
        this.allowedActivations = allowedActivations;
        return this;
    }


    public Integer getAllowedActivations() {
        return allowedActivations;
    }

    public void setAllowedActivations(Integer allowedActivations) {
        this.allowedActivations = allowedActivations;
    }


    public CreateActivationTokenRequest withHwFlags(HwFlags hwFlags) {
        this.hwFlags = hwFlags;
        return this;
    }


    public HwFlags getHwFlags() {
        return hwFlags;
    }

    public void setHwFlags(HwFlags hwFlags) {
        this.hwFlags = hwFlags;
    }


    public CreateActivationTokenRequest withGracePeriod(Integer gracePeriod) {
        this.gracePeriod = gracePeriod;
        return this;
    }


    public Integer getGracePeriod() {
        return gracePeriod;
    }

    public void setGracePeriod(Integer gracePeriod) {
        this.gracePeriod = gracePeriod;
    }

    /**
     * Compares all three fields with Objects.equals, so two nulls match. The getClass() test means
     * a subclass instance never equals a base instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CreateActivationTokenRequest createActivationTokenRequest = (CreateActivationTokenRequest) o;
        return Objects.equals(this.allowedActivations, createActivationTokenRequest.allowedActivations) &&
                Objects.equals(this.hwFlags, createActivationTokenRequest.hwFlags) &&
                Objects.equals(this.gracePeriod, createActivationTokenRequest.gracePeriod);
    }

    /**
     * Hashes exactly the fields equals compares, so equal requests give equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(allowedActivations, hwFlags, gracePeriod);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class CreateActivationTokenRequest {\n");

        sb.append("    allowedActivations: ").append(toIndentedString(allowedActivations)).append("\n");
        sb.append("    hwFlags: ").append(toIndentedString(hwFlags)).append("\n");
        sb.append("    gracePeriod: ").append(toIndentedString(gracePeriod)).append("\n");
        sb.append("}");
        return sb.toString();
    }


    /**
     * Returns "null" for null, otherwise toString() with four spaces after each newline, e.g.
     * "a\nb" becomes "a\n    b", so a multi-line HwFlags dump sits one level deeper.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * validateJsonObject reads this set and REQUIRED_PROPERTY_NAMES on every call, so changing
     * either at runtime changes which input is accepted.
     */
    public static HashSet<String> PROPERTY_NAMES = new HashSet<>();
    public static HashSet<String> REQUIRED_PROPERTY_NAMES;

    static {
        PROPERTY_NAMES.add("allowedActivations");
        PROPERTY_NAMES.add("hwFlags");
        PROPERTY_NAMES.add("gracePeriod");
        // allowedActivations is not added here, which is what makes it optional.
        REQUIRED_PROPERTY_NAMES = new HashSet<>();
        REQUIRED_PROPERTY_NAMES.add("hwFlags");
        REQUIRED_PROPERTY_NAMES.add("gracePeriod");
    }

    /**
     * Reports failure only by throwing IllegalArgumentException. Checks run as unknown keys, then
     * required keys, then nested hwFlags, so {"gracePeriod":30,"foo":1} fails on foo while
     * {"gracePeriod":30} fails on hwFlags.
     */
    public static void validateJsonObject(k jsonObj) throws IOException{
      if(jsonObj == null){
        if(!CreateActivationTokenRequest.REQUIRED_PROPERTY_NAMES.isEmpty()) // has required properties
        {
          // REQUIRED_PROPERTY_NAMES is never empty here, so a null input always ends at this
          // throw.
          throw new IllegalArgumentException(String.format("The required field(s) %s in CreateActivationTokenRequest is not found in the empty JSON string", CreateActivationTokenRequest.REQUIRED_PROPERTY_NAMES.toString()));
        }
      }
      Set<Map.Entry<String, k>> entries = jsonObj.v().b();
      // check to see if the JSON string contains additional fields
      for (Map.Entry<String, k> entry : entries) {
        // The message embeds the whole input, so large payloads make long exception texts.
        if (!CreateActivationTokenRequest.PROPERTY_NAMES.contains(entry.getKey())) {
          throw new IllegalArgumentException(String.format("The field `%s` in the JSON string is not defined in the `CreateActivationTokenRequest` properties. JSON: %s", entry.getKey(),jsonObj.toString()));
        }
      }
        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredPropertyName : CreateActivationTokenRequest.REQUIRED_PROPERTY_NAMES) {
        // A null from c counts as missing. When both required keys are absent, HashSet iteration
        // order decides which one is reported.
        if (jsonObj.v().c(requiredPropertyName) == null) {
          throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredPropertyName,jsonObj.toString()));
        }
      }
      // Runs only after the required loop, so the hwFlags entry is known to be present; its own
      // rules are in HwFlags.
      HwFlags.validateJsonObject(jsonObj.v().c("hwFlags"));
    }

    /**
     * Returns null for any type whose type.a() is not this class or a subclass, and adds read-time
     * validation for the rest.
     */
    public static class CreateActivationTokenRequestAdapterFactory implements A {
        @Override
        public <T> z<T> a(e gson, com.cymevel.a.c.a.a.c.a<T> type) {
            if (!CreateActivationTokenRequest.class.isAssignableFrom(type.a())) {
                return null;
            }

            // thisAdapter is obtained by passing this factory itself together with the token for
            // CreateActivationTokenRequest, and does the field mapping the wrapper delegates to.
            final z<k> elementAdapter = gson.a(k.class);
            final z<CreateActivationTokenRequest> thisAdapter
                    = (z<CreateActivationTokenRequest>) gson.a(CreateActivationTokenRequestAdapterFactory.this, com.cymevel.a.c.a.a.c.a.b(CreateActivationTokenRequest.class));

            return (z<T>) new z<CreateActivationTokenRequest>() {
                @Override
                public void a(com.cymevel.a.c.a.a.d.d out, CreateActivationTokenRequest value) throws IOException {
                    // Output converts value through thisAdapter, takes v() of the result and
                    // writes it with elementAdapter, without validating.
                    n obj = thisAdapter.b(value).v();
                    elementAdapter.a(out, obj);
                }

                @Override
                public CreateActivationTokenRequest b(com.cymevel.a.c.a.a.d.a in) throws IOException {
                    // The whole object is read before any checks run, so validateJsonObject sees
                    // every key. Invalid input throws before thisAdapter.a builds an instance.
                    k jsonObj = elementAdapter.b(in);
                    validateJsonObject(jsonObj);
                    return thisAdapter.a(jsonObj);
                }

            }.b();
        }
    }

    /**
     * Create an instance of CreateActivationTokenRequest given an JSON string
     *
     * @param jsonString JSON string
     * @return An instance of CreateActivationTokenRequest
     */
    public static CreateActivationTokenRequest fromJson(String jsonString) throws IOException {
        return JsonMapper.getGson().a(jsonString, CreateActivationTokenRequest.class);
    }

    /**
     * Convert an instance of CreateActivationTokenRequest to an JSON string
     *
     * @return JSON string
     */
    public String toJson() {
        return JsonMapper.getGson().b(this);
    }

}
