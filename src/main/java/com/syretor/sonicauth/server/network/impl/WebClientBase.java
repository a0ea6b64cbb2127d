/*
 * Sends an HTTP or HTTPS request described by a Request and turns the reply into a typed response
 * object. request builds a connection through getURL and prepareConnection, then writes the body:
 * base64-encoded JSON arguments for POST, raw post data otherwise. It reads the stream returned by
 * doRequest and picks a string, JSON, XML or binary response from the Content-Type header. A
 * NetworkException is retried on a freshly prepared connection up to MAX_RETRY_COUNT times. The
 * injected Base64Encoder is used by post64, and the Logger records URLs, responses and call
 * failures.
 */
package com.syretor.sonicauth.server.network.impl;

import com.syretor.sonicauth.exceptions.ConnectionErrorException;
import com.syretor.sonicauth.exceptions.ConnectionTimeoutException;
import com.syretor.sonicauth.exceptions.InvalidResponseException;
import com.syretor.sonicauth.exceptions.InvalidSchemeException;
import com.syretor.sonicauth.exceptions.InvalidServerURLException;
import com.syretor.sonicauth.exceptions.InvalidXmlResponseException;
import com.syretor.sonicauth.exceptions.NetworkAccessException;
import com.syretor.sonicauth.exceptions.NetworkException;
import com.syretor.sonicauth.exceptions.PostingDataToServerException;
import com.syretor.sonicauth.exceptions.ReadingResponseException;
import com.syretor.sonicauth.exceptions.RequestingServerException;
import com.syretor.sonicauth.exceptions.SSLContextCreationException;
import com.syretor.sonicauth.exceptions.TokenExpiredException;
import com.syretor.sonicauth.logger.Logger;
import com.syretor.sonicauth.security.Base64Encoder;
import com.syretor.sonicauth.server.network.HTTPMethod;
import com.syretor.sonicauth.server.network.Scheme;
import com.syretor.sonicauth.server.network.WebClient;
import com.syretor.sonicauth.server.request.Request;
import com.syretor.sonicauth.server.responses.BinaryResponse;
import com.syretor.sonicauth.server.responses.JsonResponse;
import com.syretor.sonicauth.server.responses.ResponseBase;
import com.syretor.sonicauth.server.responses.StringResponse;
import com.syretor.sonicauth.server.responses.XmlResponse;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.security.NoSuchAlgorithmException;

import javax.inject.Inject;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class WebClientBase implements WebClient {

	/**
	 * Counts retries after the first attempt, so a request is sent at most four times: failures
	 * with attempts at 0, 1 and 2 each trigger a retry, and a fourth failure, with attempts at 3,
	 * is rethrown.
	 */
	private static final int MAX_RETRY_COUNT = 3;
	private final Base64Encoder base64Encoder;
	private final Logger logger;

	@Inject
	public WebClientBase(Base64Encoder base64Encoder, Logger logger) {
		this.base64Encoder = base64Encoder;
		this.logger = logger;
	}

	/**
	 * Drains the stream into memory in reads of up to 65535 bytes until read returns -1, and
	 * leaves the stream open. Any IOException while reading becomes a ReadingResponseException.
	 */
	public static byte[] getByteArrayFromInputStream(InputStream in) throws ReadingResponseException {
		try {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] data = new byte[0xFFFF];

			int nRead = 0;
			while ((nRead = in.read(data)) != -1) {
				buffer.write(data, 0, nRead);
			}

			buffer.flush();

			return buffer.toByteArray();
		} catch (IOException e) {
			throw new ReadingResponseException(e);
		}
	}

	/**
	 * Construct url from request.
	 * @throws InvalidServerURLException
	 */
	protected URL getURL(Request request) throws InvalidServerURLException {
		URI uri;

		try {
			// The query string goes into the URL only for GET; other methods carry their arguments
			// in the body. Any exception from building the URI or converting it to a URL is
			// wrapped in InvalidServerURLException.
			uri = new URI(request.getScheme().toString(), null, request.getHost(), request.getPort(), request.getPath(),
					request.getMethod() == HTTPMethod.GET ? request.getQuery() : "", null);
			return uri.toURL();
		} catch (Exception e) {
			throw new InvalidServerURLException(e);
		}
	}

	protected HttpURLConnection prepareConnection(Request request) throws InvalidServerURLException,
			NetworkAccessException, ConnectionTimeoutException, ConnectionErrorException, SSLContextCreationException,
			InvalidSchemeException {
		Scheme scheme;
		HTTPMethod method = request.getMethod();
		HttpURLConnection con = null;
		URL url = getURL(request);
		logger.debug("URL >>> " + url.toString());

		try {
			// The scheme is read back from the built URL, and anything other than HTTP or HTTPS
			// ends in InvalidSchemeException.
			scheme = Scheme.parse(url.getProtocol());
		} catch (Exception e) {
			throw new InvalidSchemeException(url.getProtocol());
		}

		if (scheme.equals(Scheme.HTTP)) {
			con = openConnection(url);
		} else if (scheme.equals(Scheme.HTTPS)) {
			try {
				// Sets the default SSL context's socket factory as the process-wide default for
				// HttpsURLConnection, so it applies to every HTTPS connection opened afterwards,
				// not just this one.
				SSLContext sslcontext = SSLContext.getDefault();
				HttpsURLConnection.setDefaultSSLSocketFactory(sslcontext.getSocketFactory());
			} catch (NoSuchAlgorithmException e) {
				throw new SSLContextCreationException();
			}
			con = openConnection(url);
		} else {
			throw new InvalidSchemeException(url.getProtocol());
		}

		try {
			// The method has to be set before any read or write opens the connection, which is why
			// it is set while the connection is being prepared.
			con.setRequestMethod(method.toString());
		} catch (ProtocolException e) {
		}

		// The connect and read timeouts both use the request's timeout in milliseconds, which is
		// 30000 unless the builder changed it.
		con.setReadTimeout(request.getTimeout());
		con.setConnectTimeout(request.getTimeout());

		// Header values are held as Object and sent through toString, so non-string values such as
		// numbers are accepted.
		for (String header : request.getHeaders().keySet()) {
			con.setRequestProperty(header, request.getHeaders().get(header).toString());
		}

		return con;
	}

	private HttpURLConnection openConnection(URL url) throws NetworkAccessException, ConnectionErrorException {
		HttpURLConnection result = null;

		try {
			// Only creates the connection object; no network traffic happens until the body is
			// written or the response is read.
			result = (HttpURLConnection) url.openConnection();
		} catch (IOException e) {
			throw new ConnectionErrorException(e);
		}

		return result;
	}

	protected String getRawResponseString(InputStream stream) throws ReadingResponseException {
		StringBuilder builder = new StringBuilder();
		String line;
		InputStreamReader isrTemp;

		try {
			// readLine drops line terminators, so a body of "a\nb" comes back as "ab". Closing the
			// reader also closes the underlying stream.
			isrTemp = new InputStreamReader(stream, "UTF-8");
			BufferedReader br = new BufferedReader(isrTemp);
			while ((line = br.readLine()) != null) {
				builder.append(line);
			}

			br.close();
		} catch (UnsupportedEncodingException exception) {
			return null;
		} catch (IOException ioException) {
			throw new ReadingResponseException(ioException);
		}

		logger.debug("Response >>> " + builder.toString());
		return builder.toString();
	}

	protected InputStream doRequest(HttpURLConnection connection) throws RequestingServerException,
			TokenExpiredException {
		InputStream result = null;

		try {
			// getInputStream throws IOException for error statuses. A 403 status is reported as
			// TokenExpiredException; any other failure, including a failure to read the status
			// code, ends as RequestingServerException.
			result = connection.getInputStream();
		} catch (IOException e) {
			try {
				if (connection.getResponseCode() == 403)
					throw new TokenExpiredException(e);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			throw new RequestingServerException(e);
		}

		return result;
	}

	@Override
	public ResponseBase<?> request(Request request) throws ConnectionTimeoutException, NetworkAccessException,
			SSLContextCreationException, InvalidServerURLException, ConnectionErrorException,
			PostingDataToServerException, InvalidSchemeException, InvalidXmlResponseException,
			ReadingResponseException, RequestingServerException, TokenExpiredException, InvalidResponseException {
		// The single-argument form always turns automatic retry on.
		return request(request, true);
	}

	@Override
	public ResponseBase<?> request(Request request, boolean autoRetry) throws ConnectionTimeoutException,
			NetworkAccessException, SSLContextCreationException, ConnectionErrorException, InvalidServerURLException,
			PostingDataToServerException, InvalidSchemeException, InvalidXmlResponseException,
			ReadingResponseException, RequestingServerException, TokenExpiredException, InvalidResponseException {
		ResponseBase<?> result;

		// creating connection
		HttpURLConnection connection = prepareConnection(request);
		// getting raw response
		InputStream streamResponse;
		// post param for post requests
		byte[] postParam;
		// response data
		String responseData;
		byte[] binaryData;
		// number of attempts
		int attempts = 0;

		// Each pass sends the body and reads the response on the current connection. Success
		// breaks out of the loop, while a retried failure leaves result null so the loop runs
		// again on a new connection.
		do {
			try {
				// sending request data and reading response

				if (request.getMethod() == HTTPMethod.POST) {
					// For methods other than POST, the raw post data is written only when it is
					// non-empty.
					postArguments(connection, request);
				} else if (request.getPostData() != null && request.getPostData().length > 0) {
					postParam = request.getPostData();

					if (postParam != null) {
						post(connection, postParam);
					}
				}

				streamResponse = doRequest(connection);

				// A reply without a Content-Type is read as binary data.
				String cType = connection.getContentType() == null ? "" : connection.getContentType();

				// The checks run in order, so "text/xml" is read as a plain string and
				// "application/json; charset=utf-8" as JSON. Only a type containing
				// "application/xml" reaches the XML branch, and any failure there, including while
				// reading, becomes InvalidXmlResponseException.
				if (cType.startsWith("text")) {
					responseData = getRawResponseString(streamResponse);
					result = new StringResponse(responseData);
				} else if (cType.contains("json")) {
					responseData = getRawResponseString(streamResponse);
					result = new JsonResponse(responseData);
				} else if (cType.contains("application/xml")) {
					try {
						responseData = getRawResponseString(streamResponse);
						result = new XmlResponse(responseData);
					} catch (Exception e) {
						throw new InvalidXmlResponseException(e);
					}
				} else {
					// Any other type, such as image/png, is buffered whole into a BinaryResponse.
					binaryData = getByteArrayFromInputStream(streamResponse);
					result = new BinaryResponse(binaryData);
				}

				break;
			} catch (NetworkException ex) {
				logger.error("Server call exception", ex);
				result = null;
				if (autoRetry && attempts < WebClientBase.MAX_RETRY_COUNT) {
					// A used HttpURLConnection cannot be sent again, so the old one is released
					// and a fresh one is built from the same Request before the next attempt.
					connection.disconnect();
					connection = prepareConnection(request);
					attempts++;
				} else {
					// With autoRetry off, or once the retries are used up, the failure is
					// rethrown.
					throw ex;
				}
			}
		} while (result == null);

		logger.debug("NetAgent$request() Response" + result);

		return result;
	}

	private void postArguments(HttpURLConnection connection, Request request) throws PostingDataToServerException,
			ConnectionTimeoutException {
		// The arguments are serialized to JSON, then UTF-8 encoded and base64-encoded by post64.
		// The stream is closed only if post opened one, which it skips for an empty body.
		OutputStream output = post64(connection, request.getArguments().toJsonString());

		if (output != null) {
			try {
				output.close();
			} catch (IOException ex) {
				throw new PostingDataToServerException(ex);
			}
		}
	}

	/**
	 * Posts data to the server.
	 */
	protected OutputStream post(HttpURLConnection connection, byte[] byteParam) throws PostingDataToServerException,
			ConnectionTimeoutException {
		OutputStream output = null;

		// An empty array writes nothing and returns null, so callers must check the result before
		// closing it.
		if (byteParam.length > 0) {
			try {
				output = connection.getOutputStream();
				output.write(byteParam);
				output.flush();
			} catch (SocketTimeoutException ex) {
				throw new ConnectionTimeoutException(ex);
			} catch (IOException ex) {
				throw new PostingDataToServerException(ex);
			}
		}

		return output;
	}

	/**
	 * posts base64 encoded data to the server
	 * 
	 * @throws PostingDataToServerException
	 * @throws ConnectionTimeoutException
	 */
	protected OutputStream post64(HttpURLConnection connection, String paramData)
			throws PostingDataToServerException, ConnectionTimeoutException {
		byte[] byteParam = new byte[0];

		try {
			byteParam = paramData.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
		}

		// Encoding happens after the UTF-8 conversion, so the server receives base64 text of the
		// JSON bytes rather than the JSON itself.
		byteParam = base64Encoder.encodeBase64(byteParam);

		return post(connection, byteParam);
	}

	/**
	 * Disconnects the given connection.
	 */
	protected void cancel(HttpURLConnection connection) {
		// Null-safe, so it can be called on a connection that was never prepared.
		if (connection != null) {
			connection.disconnect();
		}
	}
}
