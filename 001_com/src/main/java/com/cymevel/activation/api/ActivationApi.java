package com.cymevel.activation.api;

import com.cymevel.license.activation.ApiClient;
import com.cymevel.license.activation.ApiException;
import com.cymevel.license.activation.ApiResponse;
import com.cymevel.activation.model.ActivationRequest;
import com.cymevel.activation.model.ActivationTokenResponse;
import com.cymevel.activation.model.ActivationTokenWithLogResponse;
import com.cymevel.activation.model.AllActivationTokenResponse;
import com.cymevel.activation.model.AllActivationsResponse;
import com.cymevel.activation.model.CreateActivationTokenRequest;
import com.cymevel.activation.model.PumpActivationTokenRequest;
import com.cymevel.license.shaded.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Client for the activation service endpoints. Each operation comes in four layers: buildXCall
 * assembles the connection with no argument checks, prepareXCall rejects null required arguments
 * first, XAsync executes and returns the whole ApiResponse, and X returns only the decoded body.
 */
public class ActivationApi {
    private static final String JSON_MEDIA_TYPE = "application/json";

    private final ApiClient apiClient;

    /**
     * Returns a new mutable map on every call, so each request can add its own headers without
     * changing another request's headers.
     */
    private Map<String, String> jsonAcceptHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", JSON_MEDIA_TYPE);
        return headers;
    }

    /**
     * Builds on the Accept map, so every request that carries a JSON body sends both Accept and
     * Content-Type set to application/json.
     */
    private Map<String, String> jsonContentHeaders() {
        Map<String, String> headers = jsonAcceptHeaders();
        headers.put("Content-Type", JSON_MEDIA_TYPE);
        return headers;
    }

    /**
     * Create ActivationApi instance with the provided ApiClient
     *
     * @param apiClient an instance of API client
     */
    public ActivationApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Build call for activate
     *
     * @param activationRequest (required)
     * @return Http Connection
     * @throws ApiException if the call cannot be built
     */
    public HttpURLConnection buildActivateCall(ActivationRequest activationRequest) throws ApiException {
        // Path relative to the ApiClient, with no path variables and no X-Api-Key header, unlike
        // the productActivation endpoints.
        String basePath = "/api/activate";

        return apiClient.buildConnection(basePath, "POST", activationRequest, jsonContentHeaders());
    }

    /**
     * activationRequest is checked here and not in buildActivateCall, so calling the public build
     * method directly with null skips this check.
     */
    private HttpURLConnection prepareActivateCall(ActivationRequest activationRequest) throws ApiException {
        // verify the required parameter 'activationRequest' is set
        if (activationRequest == null) {
            throw new ApiException("Missing the required parameter 'activationRequest' when calling activate(Async)");
        }

        return buildActivateCall(activationRequest);
    }

    /**
     * Calls activate and returns the response data.
     *
     * @param activationRequest (required)
     * @return AllActivationsResponse
     * @throws ApiException if fails to make API call
     */
    public AllActivationsResponse activate(ActivationRequest activationRequest) throws ApiException {
        // Only the body is kept here, so status code and response headers are lost; use
        // activateAsync when they are needed.
        ApiResponse<AllActivationsResponse> localVarResponse = activateAsync(activationRequest);
        return localVarResponse.getData();
    }

    /**
     * Calls activate and returns the whole response.
     *
     * @param activationRequest (required)
     * @return ApiResponse&lt;AllActivationsResponse&gt;
     * @throws ApiException if fails to make API call
     */
    public ApiResponse<AllActivationsResponse> activateAsync(ActivationRequest activationRequest) throws ApiException {
        // Despite its name this method runs synchronously: the connection is built and executed on
        // the calling thread before it returns.
        HttpURLConnection conn = prepareActivateCall(activationRequest);

        // An anonymous TypeToken subclass keeps the generic type at runtime, so ApiClient can
        // decode the body into AllActivationsResponse.
        Type localVarReturnType = new TypeToken<AllActivationsResponse>(){}.getType();
        return apiClient.execute(conn, localVarReturnType);
    }

    /**
     * Build call for create
     *
     * @param licenseId (required)
     * @param xApiKey (required)
     * @param createActivationTokenRequest (required)
     * @return Http Connection
     * @throws ApiException if the call cannot be built
     */
    public HttpURLConnection buildCreateCall(String licenseId, String xApiKey, CreateActivationTokenRequest createActivationTokenRequest) throws ApiException {
        // The same path serves create (POST) and getAll (GET); only the HTTP method tells the two
        // operations apart.
        String basePath = "/api/productActivation/{licenseId}";

        // create path and map variables
        String localVarPath = basePath.replace("{licenseId}", apiClient.escapeString(licenseId));

        Map<String, String> localVarHeaderParams;

        // POST with a body, so Content-Type is sent along with Accept.
        localVarHeaderParams = jsonContentHeaders();
        // buildCreateCall accepts a null key and simply omits the header; the public create path
        // already rejects null in prepareCreateCall.
        if (xApiKey != null) {
            localVarHeaderParams.put("X-Api-Key", xApiKey);
        }

        return apiClient.buildConnection(localVarPath, "POST", createActivationTokenRequest, localVarHeaderParams);
    }

    /**
     * Checks run in parameter order, so with several nulls the message names the first missing
     * one: licenseId, then xApiKey, then the request body.
     */
    private HttpURLConnection prepareCreateCall(String licenseId, String xApiKey, CreateActivationTokenRequest createActivationTokenRequest) throws ApiException {
        // verify the required parameter 'licenseId' is set
        if (licenseId == null) {
            throw new ApiException("Missing the required parameter 'licenseId' when calling create(Async)");
        }

        // verify the required parameter 'xApiKey' is set
        if (xApiKey == null) {
            throw new ApiException("Missing the required parameter 'xApiKey' when calling create(Async)");
        }

        // verify the required parameter 'createActivationTokenRequest' is set
        if (createActivationTokenRequest == null) {
            throw new ApiException("Missing the required parameter 'createActivationTokenRequest' when calling create(Async)");
        }

        return buildCreateCall(licenseId, xApiKey, createActivationTokenRequest);
    }

    /**
     * Calls create and returns the response data.
     *
     * @param licenseId (required)
     * @param xApiKey (required)
     * @param createActivationTokenRequest (required)
     * @return ActivationTokenResponse
     * @throws ApiException if fails to make API call
     */
    public ActivationTokenResponse create(String licenseId, String xApiKey, CreateActivationTokenRequest createActivationTokenRequest) throws ApiException {
        ApiResponse<ActivationTokenResponse> localVarResponse = createAsync(licenseId, xApiKey, createActivationTokenRequest);
        return localVarResponse.getData();
    }

    /**
     * Calls create and returns the whole response.
     *
     * @param licenseId (required)
     * @param xApiKey (required)
     * @param createActivationTokenRequest (required)
     * @return ApiResponse&lt;ActivationTokenResponse&gt;
     * @throws ApiException if fails to make API call
     */
    public ApiResponse<ActivationTokenResponse> createAsync(String licenseId, String xApiKey, CreateActivationTokenRequest createActivationTokenRequest) throws ApiException {
        // A null argument fails in prepareCreateCall before any connection is opened.
        HttpURLConnection conn = prepareCreateCall(licenseId, xApiKey, createActivationTokenRequest);

        Type localVarReturnType = new TypeToken<ActivationTokenResponse>(){}.getType();
        return apiClient.execute(conn, localVarReturnType);
    }

    /**
     * Build call for get
     *
     * @param licenseId (required)
     * @param activationToken (required)
     * @param xApiKey (required)
     * @return Http Connection
     * @throws ApiException if the call cannot be built
     */
    public HttpURLConnection buildGetCall(String licenseId, String activationToken, String xApiKey) throws ApiException {
        // The licenseId placeholder is replaced before activationToken. Both values are escaped
        // first, so a '/' inside either one cannot add an extra path segment.
        String basePath = "/api/productActivation/{licenseId}/{activationToken}";

        // create path and map variables
        String localVarPath = basePath.replace("{licenseId}", apiClient.escapeString(licenseId))
                .replace("{activationToken}", apiClient.escapeString(activationToken));

        Map<String, String> localVarHeaderParams;

        // GET has no body, so only Accept is set and Content-Type is left out.
        localVarHeaderParams = jsonAcceptHeaders();
        if (xApiKey != null) {
            localVarHeaderParams.put("X-Api-Key", xApiKey);
        }

        // A null body is passed because GET sends no payload.
        return apiClient.buildConnection(localVarPath, "GET", null, localVarHeaderParams);
    }

    /**
     * The three arguments are checked in order: licenseId, activationToken, then xApiKey.
     */
    private HttpURLConnection prepareGetCall(String licenseId, String activationToken, String xApiKey) throws ApiException {
        // verify the required parameter 'licenseId' is set
        if (licenseId == null) {
            throw new ApiException("Missing the required parameter 'licenseId' when calling get(Async)");
        }

        // verify the required parameter 'activationToken' is set
        if (activationToken == null) {
            throw new ApiException("Missing the required parameter 'activationToken' when calling get(Async)");
        }

        // verify the required parameter 'xApiKey' is set
        if (xApiKey == null) {
            throw new ApiException("Missing the required parameter 'xApiKey' when calling get(Async)");
        }

        return buildGetCall(licenseId, activationToken, xApiKey);
    }

    /**
     * Calls get and returns the response data.
     *
     * @param licenseId (required)
     * @param activationToken (required)
     * @param xApiKey (required)
     * @return ActivationTokenResponse
     * @throws ApiException if fails to make API call
     */
    public ActivationTokenResponse get(String licenseId, String activationToken, String xApiKey) throws ApiException {
        ApiResponse<ActivationTokenResponse> localVarResponse = getAsync(licenseId, activationToken, xApiKey);
        return localVarResponse.getData();
    }

    /**
     * Calls get and returns the whole response.
     *
     * @param licenseId (required)
     * @param activationToken (required)
     * @param xApiKey (required)
     * @return ApiResponse&lt;ActivationTokenResponse&gt;
     * @throws ApiException if fails to make API call
     */
    public ApiResponse<ActivationTokenResponse> getAsync(String licenseId, String activationToken, String xApiKey) throws ApiException {
        HttpURLConnection conn = prepareGetCall(licenseId, activationToken, xApiKey);

        Type localVarReturnType = new TypeToken<ActivationTokenResponse>(){}.getType();
        return apiClient.execute(conn, localVarReturnType);
    }

    /**
     * Build call for getAll
     *
     * @param licenseId (required)
     * @param xApiKey (required)
     * @return Http Connection
     * @throws ApiException if the call cannot be built
     */
    public HttpURLConnection buildGetAllCall(String licenseId, String xApiKey) throws ApiException {
        // Same path as create, but the GET method lists every activation token for the license.
        String basePath = "/api/productActivation/{licenseId}";

        // create path and map variables
        String localVarPath = basePath.replace("{licenseId}", apiClient.escapeString(licenseId));

        Map<String, String> localVarHeaderParams;

        localVarHeaderParams = jsonAcceptHeaders();
        if (xApiKey != null) {
            localVarHeaderParams.put("X-Api-Key", xApiKey);
        }

        return apiClient.buildConnection(localVarPath, "GET", null, localVarHeaderParams);
    }

    private HttpURLConnection prepareGetAllCall(String licenseId, String xApiKey) throws ApiException {
        // verify the required parameter 'licenseId' is set
        if (licenseId == null) {
            throw new ApiException("Missing the required parameter 'licenseId' when calling getAll(Async)");
        }

        // verify the required parameter 'xApiKey' is set
        if (xApiKey == null) {
            throw new ApiException("Missing the required parameter 'xApiKey' when calling getAll(Async)");
        }

        return buildGetAllCall(licenseId, xApiKey);
    }

    /**
     * Calls getAll and returns the response data.
     *
     * @param licenseId (required)
     * @param xApiKey (required)
     * @return AllActivationTokenResponse
     * @throws ApiException if fails to make API call
     */
    public AllActivationTokenResponse getAll(String licenseId, String xApiKey) throws ApiException {
        ApiResponse<AllActivationTokenResponse> localVarResponse = getAllAsync(licenseId, xApiKey);
        return localVarResponse.getData();
    }

    /**
     * Calls getAll and returns the whole response.
     *
     * @param licenseId (required)
     * @param xApiKey (required)
     * @return ApiResponse&lt;AllActivationTokenResponse&gt;
     * @throws ApiException if fails to make API call
     */
    public ApiResponse<AllActivationTokenResponse> getAllAsync(String licenseId, String xApiKey) throws ApiException {
        // Rejects a null licenseId or xApiKey before any connection is built.
        HttpURLConnection conn = prepareGetAllCall(licenseId, xApiKey);

        Type localVarReturnType = new TypeToken<AllActivationTokenResponse>(){}.getType();
        return apiClient.execute(conn, localVarReturnType);
    }

    /**
     * Build call for status
     *
     * @return Http Connection
     * @throws ApiException if the call cannot be built
     */
    public HttpURLConnection buildStatusCall() throws ApiException {
        // The only endpoint that sends no headers at all; the map is empty and has neither Accept
        // nor X-Api-Key.
        String basePath = "/api/status";

        Map<String, String> localVarHeaderParams;

        localVarHeaderParams = new HashMap<String, String>();

        return apiClient.buildConnection(basePath, "GET", null, localVarHeaderParams);
    }

    /**
     * No parameters, so there is nothing to check; this only keeps the same layering as the other
     * operations.
     */
    private HttpURLConnection prepareStatusCall() throws ApiException {
        return buildStatusCall();
    }

    /**
     * Build call for getLog
     *
     * @param licenseId (required)
     * @param activationToken (required)
     * @param xApiKey (required)
     * @return Http Connection
     * @throws ApiException if the call cannot be built
     */
    public HttpURLConnection buildGetLogCall(String licenseId, String activationToken, String xApiKey) throws ApiException {
        // Same path as get with /log added; the reply type includes the log entries.
        String basePath = "/api/productActivation/{licenseId}/{activationToken}/log";

        // create path and map variables
        String localVarPath = basePath.replace("{licenseId}", apiClient.escapeString(licenseId))
                .replace("{activationToken}", apiClient.escapeString(activationToken));

        Map<String, String> localVarHeaderParams;

        localVarHeaderParams = jsonAcceptHeaders();
        if (xApiKey != null) {
            localVarHeaderParams.put("X-Api-Key", xApiKey);
        }

        return apiClient.buildConnection(localVarPath, "GET", null, localVarHeaderParams);
    }

    /**
     * Checks run in the same order as prepareGetCall, so the same missing argument gives the same
     * message in both.
     */
    private HttpURLConnection prepareGetLogCall(String licenseId, String activationToken, String xApiKey) throws ApiException {
        // verify the required parameter 'licenseId' is set
        if (licenseId == null) {
            throw new ApiException("Missing the required parameter 'licenseId' when calling getLog(Async)");
        }

        // verify the required parameter 'activationToken' is set
        if (activationToken == null) {
            throw new ApiException("Missing the required parameter 'activationToken' when calling getLog(Async)");
        }

        // verify the required parameter 'xApiKey' is set
        if (xApiKey == null) {
            throw new ApiException("Missing the required parameter 'xApiKey' when calling getLog(Async)");
        }

        return buildGetLogCall(licenseId, activationToken, xApiKey);
    }

    /**
     * Calls getLog and returns the response data.
     *
     * @param licenseId (required)
     * @param activationToken (required)
     * @param xApiKey (required)
     * @return ActivationTokenWithLogResponse
     * @throws ApiException if fails to make API call
     */
    public ActivationTokenWithLogResponse getLog(String licenseId, String activationToken, String xApiKey) throws ApiException {
        ApiResponse<ActivationTokenWithLogResponse> localVarResponse = getLogAsync(licenseId, activationToken, xApiKey);
        return localVarResponse.getData();
    }

    /**
     * Calls getLog and returns the whole response.
     *
     * @param licenseId (required)
     * @param activationToken (required)
     * @param xApiKey (required)
     * @return ApiResponse&lt;ActivationTokenWithLogResponse&gt;
     * @throws ApiException if fails to make API call
     */
    public ApiResponse<ActivationTokenWithLogResponse> getLogAsync(String licenseId, String activationToken, String xApiKey) throws ApiException {
        HttpURLConnection conn = prepareGetLogCall(licenseId, activationToken, xApiKey);

        Type localVarReturnType = new TypeToken<ActivationTokenWithLogResponse>(){}.getType();
        return apiClient.execute(conn, localVarReturnType);
    }

    /**
     * Calls status and discards the response.
     *
     * @throws ApiException if fails to make API call
     */
    public void status() throws ApiException {
        // The response is discarded; the call succeeds or throws ApiException, so it can serve as
        // a reachability check.
        statusAsync();
    }

    /**
     * Calls status and returns the whole response.
     *
     * @return ApiResponse&lt;Void&gt;
     * @throws ApiException if fails to make API call
     */
    public ApiResponse<Void> statusAsync() throws ApiException {
        HttpURLConnection conn = prepareStatusCall();
        // executeVoid is used because this endpoint returns no body to decode.
        return apiClient.executeVoid(conn);
    }

    /**
     * Build call for update
     *
     * @param licenseId (required)
     * @param activationToken (required)
     * @param xApiKey (required)
     * @param pumpActivationTokenRequest (required)
     * @return Http Connection
     * @throws ApiException if the call cannot be built
     */
    public HttpURLConnection buildUpdateCall(String licenseId, String activationToken, String xApiKey, PumpActivationTokenRequest pumpActivationTokenRequest) throws ApiException {
        // Same path as get; PUT with a body makes this the update operation.
        String basePath = "/api/productActivation/{licenseId}/{activationToken}";

        // create path and map variables
        String localVarPath = basePath.replace("{licenseId}", apiClient.escapeString(licenseId))
                .replace("{activationToken}", apiClient.escapeString(activationToken));

        Map<String, String> localVarHeaderParams;

        // PUT carries a JSON body, so Content-Type is sent along with Accept.
        localVarHeaderParams = jsonContentHeaders();
        if (xApiKey != null) {
            localVarHeaderParams.put("X-Api-Key", xApiKey);
        }

        return apiClient.buildConnection(localVarPath, "PUT", pumpActivationTokenRequest, localVarHeaderParams);
    }

    /**
     * All four arguments are required and are checked in parameter order before the connection is
     * built.
     */
    private HttpURLConnection prepareUpdateCall(String licenseId, String activationToken, String xApiKey, PumpActivationTokenRequest pumpActivationTokenRequest) throws ApiException {
        // verify the required parameter 'licenseId' is set
        if (licenseId == null) {
            throw new ApiException("Missing the required parameter 'licenseId' when calling update(Async)");
        }

        // verify the required parameter 'activationToken' is set
        if (activationToken == null) {
            throw new ApiException("Missing the required parameter 'activationToken' when calling update(Async)");
        }

        // verify the required parameter 'xApiKey' is set
        if (xApiKey == null) {
            throw new ApiException("Missing the required parameter 'xApiKey' when calling update(Async)");
        }

        // verify the required parameter 'pumpActivationTokenRequest' is set
        if (pumpActivationTokenRequest == null) {
            throw new ApiException("Missing the required parameter 'pumpActivationTokenRequest' when calling update(Async)");
        }

        return buildUpdateCall(licenseId, activationToken, xApiKey, pumpActivationTokenRequest);
    }

    /**
     * Calls update and returns the response data.
     *
     * @param licenseId (required)
     * @param activationToken (required)
     * @param xApiKey (required)
     * @param pumpActivationTokenRequest (required)
     * @return ActivationTokenResponse
     * @throws ApiException if fails to make API call
     */
    public ActivationTokenResponse update(String licenseId, String activationToken, String xApiKey, PumpActivationTokenRequest pumpActivationTokenRequest) throws ApiException {
        ApiResponse<ActivationTokenResponse> localVarResponse = updateAsync(licenseId, activationToken, xApiKey, pumpActivationTokenRequest);
        return localVarResponse.getData();
    }

    /**
     * Calls update and returns the whole response.
     *
     * @param licenseId (required)
     * @param activationToken (required)
     * @param xApiKey (required)
     * @param pumpActivationTokenRequest (required)
     * @return ApiResponse&lt;ActivationTokenResponse&gt;
     * @throws ApiException if fails to make API call
     */
    public ApiResponse<ActivationTokenResponse> updateAsync(String licenseId, String activationToken, String xApiKey, PumpActivationTokenRequest pumpActivationTokenRequest) throws ApiException {
        // A null argument fails in prepareUpdateCall before any connection is built.
        HttpURLConnection conn = prepareUpdateCall(licenseId, activationToken, xApiKey, pumpActivationTokenRequest);

        Type localVarReturnType = new TypeToken<ActivationTokenResponse>(){}.getType();
        return apiClient.execute(conn, localVarReturnType);
    }
}
