/*
 * Models the reply to an activation request: a required token, an optional signature string and an
 * optional nested ErrorMessage, mapped to JSON with the shaded Gson from JsonMapper. Values are
 * set through fluent withX methods or setters and compared field by field. When
 * ActivationResponseTypeAdapterFactory is registered, incoming JSON is parsed to a tree and
 * checked by validateJson for unknown keys, the required token and value kinds. errorMessage is
 * handed to ErrorMessage.validateJson, and only then is the tree bound to an object.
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

public class ActivationResponse {
  public static final String TOKEN = "token";
  @SerializedName(value = TOKEN)
  private String token;

  public static final String SIGNATURE = "signature";
  @SerializedName(value = SIGNATURE)
  private String signature;

  public static final String ERROR_MESSAGE = "errorMessage";
  @SerializedName(value = ERROR_MESSAGE)
  private ErrorMessage errorMessage;

  public ActivationResponse() {
  }

  /**
   * Fluent setters return this for chaining; e.g. new
   * ActivationResponse().withToken(t).withSignature(s) leaves errorMessage null.
   */
  public ActivationResponse withToken(String token) {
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

  public ActivationResponse withSignature(String signature) {
    this.signature = signature;
    return this;
  }

   /**
   * Get signature
   * @return signature
  **/
  public String getSignature() {
    return signature;
  }

  public void setSignature(String signature) {
    this.signature = signature;
  }

  /**
   * Stores the given ErrorMessage reference itself, so later changes to that object show through
   * this response.
   */
  public ActivationResponse withErrorMessage(ErrorMessage errorMessage) {
    this.errorMessage = errorMessage;
    return this;
  }

   /**
   * Get errorMessage
   * @return errorMessage
  **/
  public ErrorMessage getErrorMessage() {
    return errorMessage;
  }

  public void setErrorMessage(ErrorMessage errorMessage) {
    this.errorMessage = errorMessage;
  }


  /**
   * Equal only for the same runtime class, with token, signature and errorMessage all matching by
   * Objects.equals; the errorMessage comparison uses ErrorMessage's own equals.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ActivationResponse activationResponse = (ActivationResponse) o;
    return Objects.equals(this.token, activationResponse.token) &&
        Objects.equals(this.signature, activationResponse.signature) &&
        Objects.equals(this.errorMessage, activationResponse.errorMessage);
  }

  @Override
  public int hashCode() {
    // Built from the same three fields as equals, so equal responses hash alike.
    return Objects.hash(token, signature, errorMessage);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ActivationResponse {\n");
    
    sb.append("    token: ").append(toIndentedString(token)).append("\n");
    sb.append("    signature: ").append(toIndentedString(signature)).append("\n");
    // A non-null errorMessage prints through its own toString, with its inner lines indented four
    // spaces by toIndentedString.
    sb.append("    errorMessage: ").append(toIndentedString(errorMessage)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null values print as the word null instead of failing on toString.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * All three keys are allowed, but only token is required, so signature and errorMessage may be
   * omitted. The sets are public and mutable, and validateJson reads them on every call.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("token");
    openapiFields.add("signature");
    openapiFields.add("errorMessage");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = new HashSet<String>();
    openapiRequiredFields.add("token");
  }

 /**
  * Validates the JSON Element and throws an IllegalArgumentException if issues found
  *
  * @param jsonElement JSON Element
  * @throws IOException declared for the type adapter
  */
  public static void validateJson(JsonElement jsonElement) throws IOException {
      // Rejects a missing element because token is required.
      if (jsonElement == null) {
        if (!ActivationResponse.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(String.format("The required field(s) %s in ActivationResponse is not found in the empty JSON string", ActivationResponse.openapiRequiredFields.toString()));
        }
      }

      java.util.Set<java.util.Map.Entry<String, JsonElement>> entries = jsonElement.getAsJsonObject().entrySet();
      // check to see if the JSON string contains additional fields
      for (java.util.Map.Entry<String, JsonElement> entry : entries) {
        // Any key outside the three known ones throws, so a reply such as {"token":"t","code":1}
        // is rejected as a whole.
        if (!ActivationResponse.openapiFields.contains(entry.getKey())) {
          throw new IllegalArgumentException(String.format("The field `%s` in the JSON string is not defined in the `ActivationResponse` properties. JSON: %s", entry.getKey(), jsonElement.toString()));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : ActivationResponse.openapiRequiredFields) {
        // A key present with JSON null counts as present, so {"token":null} passes this loop and
        // also the primitive check below.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
        }
      }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // Both string checks reject only objects and arrays. A number or boolean token still passes,
      // e.g. {"token":5} is accepted here.
      if ((jsonObj.get("token") != null && !jsonObj.get("token").isJsonNull()) && !jsonObj.get("token").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `token` to be a primitive type in the JSON string but got `%s`", jsonObj.get("token").toString()));
      }
      if ((jsonObj.get("signature") != null && !jsonObj.get("signature").isJsonNull()) && !jsonObj.get("signature").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `signature` to be a primitive type in the JSON string but got `%s`", jsonObj.get("signature").toString()));
      }
      // validate the optional field `errorMessage`
      if (jsonObj.get("errorMessage") != null && !jsonObj.get("errorMessage").isJsonNull()) {
        // errorMessage is validated only when present and not JSON null, and its own rules apply
        // to the nested object.
        ErrorMessage.validateJson(jsonObj.get("errorMessage"));
      }
  }

  /**
   * Returning null for unrelated types hands them back to Gson's other factories.
   */
  public static class ActivationResponseTypeAdapterFactory implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

       if (!ActivationResponse.class.isAssignableFrom(type.getRawType())) {
         return null;
       }

       final TypeAdapter<JsonElement> jsonElementTypeAdapter = gson.getAdapter(JsonElement.class);
       // The delegate adapter comes after this factory in Gson's chain and binds fields without
       // validating again.
       final TypeAdapter<ActivationResponse> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(ActivationResponse.class));

       // nullSafe makes a JSON null read as a null response and a null response write as JSON
       // null, skipping validateJson.
       return (TypeAdapter<T>) new TypeAdapter<ActivationResponse>() {
           @Override
           public void write(JsonWriter out, ActivationResponse value) throws IOException {
             JsonObject obj = thisAdapter.toJsonTree(value).getAsJsonObject();
             jsonElementTypeAdapter.write(out, obj);
           }

           @Override
           public ActivationResponse read(JsonReader in) throws IOException {
             JsonElement jsonElement = jsonElementTypeAdapter.read(in);
             // Parsing to a tree first lets validation see every key. An IllegalArgumentException
             // from it stops the read before any object exists.
             validateJson(jsonElement);
             return thisAdapter.fromJsonTree(jsonElement);
           }

       }.nullSafe();
    }
  } 

  /**
   * Create an instance of ActivationResponse given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of ActivationResponse
   */
  public static ActivationResponse fromJson(String jsonString) throws IOException {
    // Validation applies only if the Gson returned by JsonMapper has this factory registered.
    return JsonMapper.getGson().fromJson(jsonString, ActivationResponse.class);
  }

  /**
   * Convert an instance of ActivationResponse to an JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    // Serialization takes the write path, which does not validate, so a response with a null token
    // still serializes.
    return JsonMapper.getGson().toJson(this);
  }
}
