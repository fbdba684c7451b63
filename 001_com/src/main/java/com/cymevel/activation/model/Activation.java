/*
 * Holds one activation entry of licenseId, token and fingerprint as a JSON model mapped through
 * the shaded Gson. Fluent withX methods and plain setters fill the fields, and toJson and fromJson
 * go through the Gson returned by JsonMapper. When ActivationTypeAdapterFactory is registered with
 * that Gson, reading first parses the input into a JsonElement tree. It then runs validateJson on
 * that tree against the static field sets, and only after that binds the tree to an Activation, so
 * bad input is rejected before any object is built.
 */
package com.cymevel.activation.model;

import com.cymevel.license.activation.JsonMapper;
import com.cymevel.license.shaded.google.gson.Gson;
import com.cymevel.license.shaded.google.gson.JsonElement;
import com.cymevel.license.shaded.google.gson.JsonObject;
import com.cymevel.license.shaded.google.gson.TypeAdapter;
import com.cymevel.license.shaded.google.gson.TypeAdapterFactory;
import com.cymevel.license.shaded.google.gson.annotations.SerializedName;
import com.cymevel.license.shaded.google.gson.reflect.TypeToken;
import com.cymevel.license.shaded.google.gson.stream.JsonReader;
import com.cymevel.license.shaded.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class Activation {
  /**
   * Each constant names the JSON key for the field below it. The same strings appear again as
   * literals in openapiFields, openapiRequiredFields and validateJson, so renaming a key means
   * changing all of these together.
   */
  public static final String LICENSE_ID = "licenseId";
  @SerializedName(value = LICENSE_ID)
  private String licenseId;

  public static final String TOKEN = "token";
  @SerializedName(value = TOKEN)
  private String token;

  public static final String FINGERPRINT = "fingerprint";
  @SerializedName(value = FINGERPRINT)
  private String fingerprint;

  public Activation() {
  }

  /**
   * Sets licenseId and returns this object so calls can be chained, e.g. new
   * Activation().withLicenseId(a).withToken(b).withFingerprint(c); the matching setter does the
   * same without returning anything.
   */
  public Activation withLicenseId(String licenseId) {
    this.licenseId = licenseId;
    return this;
  }

   /**
   * Get licenseId
   * @return licenseId
  **/
  public String getLicenseId() {
    return licenseId;
  }

  public void setLicenseId(String licenseId) {
    this.licenseId = licenseId;
  }

  public Activation withToken(String token) {
    this.token = token;
    return this;
  }

   /**
   * Get token
   * @return token
  **/
  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public Activation withFingerprint(String fingerprint) {
    this.fingerprint = fingerprint;
    return this;
  }

   /**
   * Get fingerprint
   * @return fingerprint
  **/
  public String getFingerprint() {
    return fingerprint;
  }

  public void setFingerprint(String fingerprint) {
    this.fingerprint = fingerprint;
  }


  /**
   * Two activations are equal only if they have the same runtime class and all three fields match
   * by Objects.equals, so two nulls in the same field count as equal; a subclass instance never
   * equals a plain Activation.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Activation activation = (Activation) o;
    return Objects.equals(this.licenseId, activation.licenseId) &&
        Objects.equals(this.token, activation.token) &&
        Objects.equals(this.fingerprint, activation.fingerprint);
  }

  /**
   * Hashes the same three fields that equals compares, so equal objects always get equal hash
   * codes.
   */
  @Override
  public int hashCode() {
    return Objects.hash(licenseId, token, fingerprint);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Activation {\n");
    
    sb.append("    licenseId: ").append(toIndentedString(licenseId)).append("\n");
    sb.append("    token: ").append(toIndentedString(token)).append("\n");
    sb.append("    fingerprint: ").append(toIndentedString(fingerprint)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces so a nested multi-line toString lines up
    // under its field; a value printed as the lines a and b comes back with b preceded by four
    // spaces.
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * These sets drive validateJson: openapiFields lists every key allowed in incoming JSON and
   * openapiRequiredFields lists the keys that must be present. They are public and mutable, so any
   * change to them changes what validation accepts.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("licenseId");
    openapiFields.add("token");
    openapiFields.add("fingerprint");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = new HashSet<String>();
    openapiRequiredFields.add("licenseId");
    openapiRequiredFields.add("token");
    openapiRequiredFields.add("fingerprint");
  }

 /**
  * Validates the JSON Element and throws an IllegalArgumentException if issues found
  *
  * @param jsonElement JSON Element
  * @throws IOException declared for the type adapter
  */
  public static void validateJson(JsonElement jsonElement) throws IOException {
      // A missing element is rejected here because all three fields are required.
      if (jsonElement == null) {
        if (!Activation.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(String.format("The required field(s) %s in Activation is not found in the empty JSON string", Activation.openapiRequiredFields.toString()));
        }
      }

      // Any key outside openapiFields aborts validation, so
      // {"licenseId":"a","token":"b","fingerprint":"c","extra":1} throws on extra. getAsJsonObject
      // fails if the element is not a JSON object at all.
      java.util.Set<java.util.Map.Entry<String, JsonElement>> entries = jsonElement.getAsJsonObject().entrySet();
      // check to see if the JSON string contains additional fields
      for (java.util.Map.Entry<String, JsonElement> entry : entries) {
        if (!Activation.openapiFields.contains(entry.getKey())) {
          throw new IllegalArgumentException(String.format("The field `%s` in the JSON string is not defined in the `Activation` properties. JSON: %s", entry.getKey(), jsonElement.toString()));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : Activation.openapiRequiredFields) {
        // Presence is tested with get(...) == null, so a key given as JSON null counts as present
        // and passes; only an absent key throws. HashSet iteration order is not fixed, so when
        // several keys are missing, which one is reported can vary.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
        }
      }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // Each of these checks rejects only objects and arrays. Absent or JSON null values are
      // skipped, and any primitive, including a number or boolean, passes; e.g. "token":{} or
      // "token":[] throws.
      if ((jsonObj.get("licenseId") != null && !jsonObj.get("licenseId").isJsonNull()) && !jsonObj.get("licenseId").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `licenseId` to be a primitive type in the JSON string but got `%s`", jsonObj.get("licenseId").toString()));
      }
      if ((jsonObj.get("token") != null && !jsonObj.get("token").isJsonNull()) && !jsonObj.get("token").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `token` to be a primitive type in the JSON string but got `%s`", jsonObj.get("token").toString()));
      }
      if ((jsonObj.get("fingerprint") != null && !jsonObj.get("fingerprint").isJsonNull()) && !jsonObj.get("fingerprint").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `fingerprint` to be a primitive type in the JSON string but got `%s`", jsonObj.get("fingerprint").toString()));
      }
  }

  /**
   * Gson asks this factory for an adapter per type; returning null for unrelated types lets Gson
   * fall through to its other factories.
   */
  public static class ActivationTypeAdapterFactory implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

       if (!Activation.class.isAssignableFrom(type.getRawType())) {
         return null;
       }

       // getDelegateAdapter skips this factory and yields the next adapter for Activation, which
       // does the plain field binding; asking gson.getAdapter for Activation here could hand back
       // this same wrapper and recurse.
       final TypeAdapter<JsonElement> jsonElementTypeAdapter = gson.getAdapter(JsonElement.class);
       final TypeAdapter<Activation> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(Activation.class));

       // nullSafe wraps the adapter so a JSON null reads as a null Activation and a null
       // Activation writes JSON null, without calling validateJson or the delegate.
       return (TypeAdapter<T>) new TypeAdapter<Activation>() {
           @Override
           public void write(JsonWriter out, Activation value) throws IOException {
             // Writing goes through a JsonObject tree built by the delegate and is not validated.
             JsonObject obj = thisAdapter.toJsonTree(value).getAsJsonObject();
             jsonElementTypeAdapter.write(out, obj);
           }

           @Override
           public Activation read(JsonReader in) throws IOException {
             // Reads the whole value into a tree first so validateJson can inspect every key
             // before the delegate binds it. A validation failure surfaces as
             // IllegalArgumentException, and no object is returned.
             JsonElement jsonElement = jsonElementTypeAdapter.read(in);
             validateJson(jsonElement);
             return thisAdapter.fromJsonTree(jsonElement);
           }

       }.nullSafe();
    }
  } 

  /**
   * Create an instance of Activation given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of Activation
   */
  public static Activation fromJson(String jsonString) throws IOException {
    // Validation runs here only if the factory above is registered in the Gson returned by
    // JsonMapper.
    return JsonMapper.getGson().fromJson(jsonString, Activation.class);
  }

  /**
   * Convert an instance of Activation to an JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    return JsonMapper.getGson().toJson(this);
  }
}
