/*
 * Describes one HTTP call for WebClientBase: scheme, host, port, path, method, timeout, headers,
 * an ArgumentSet and optional raw post data. Instances are created only through the nested
 * Builder. The Builder parses a URL string, then lets callers override parts and add arguments,
 * headers and body bytes. build returns the same object the builder has been filling, so later
 * builder calls still change it.
 */
package com.syretor.sonicauth.server.request;

import com.syretor.sonicauth.exceptions.InvalidServerURLException;
import com.syretor.sonicauth.server.network.HTTPMethod;
import com.syretor.sonicauth.server.network.Scheme;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Http Request.
 */
public class Request {

	/**
	 * These are fallbacks used when the parsed URL lacks a host, or when no scheme or method is
	 * set. The timeout is in milliseconds.
	 */
	public static final String HOST = null;
	public static final String PATH = null;
	public static final Scheme SCHEME = Scheme.HTTP;
	public static final HTTPMethod METHOD = HTTPMethod.POST;
	public static final int TIMEOUT = 30000;
	public static final int HTTP_PORT = 80;
	public static final int HTTPS_PORT = 443;

	String host;
	String path;
	int port;
	Scheme scheme = SCHEME;
	HTTPMethod method = METHOD;
	ByteArrayOutputStream postData;
	int timeout = TIMEOUT;
	ArgumentSet arguments;
	Map<String, Object> headers;

	private Request() {
		super();
		this.headers = new HashMap<String, Object>();
		this.arguments = new ArgumentSet();
	}

	public Scheme getScheme() {
		return scheme;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public String getPath() {
		return path;
	}

	public HTTPMethod getMethod() {
		return method;
	}

	public int getTimeout() {
		return timeout;
	}

	public Map<String, Object> getHeaders() {
		return headers;
	}

	public byte[] getPostData() {
		// toByteArray returns a copy, so changing the returned array does not alter the stored
		// data. Null means postData was never called.
		return postData != null ? postData.toByteArray() : null;
	}

	/**
	 * Gets request arguments
	 */
	public ArgumentSet getArguments() {
		return arguments;
	}

	/**
	 * add array of values to arguments
	 * 
	 * @param name
	 * @param value
	 */
	public void addArgument(String name, Object... value) {
		// Varargs always reaches the array overload, so even a single value is stored as a
		// one-element JSON array. An exception from a rejected element is printed rather than
		// thrown.
		try {
			this.arguments.add(name, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * returns request query
	 */
	public String getQuery() {
		String result;

		try {
			result = arguments.getQueryString();
		} catch (UnsupportedEncodingException e) {
			result = "";
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Add header to request
	 * 
	 * @param name
	 * @param value
	 */
	public void setHeader(String name, String value) {
		headers.put(name, value);
	}

	public static class Builder {
		Request request;

		public Builder(String url) throws InvalidServerURLException {
			request = new Request();

			try {
				URI uri = new URI(url);
				Scheme scheme = null;

				// A URL without a scheme defaults to HTTP.
				if (uri.getScheme() == null || uri.getScheme().length() == 0) {
					scheme = Scheme.HTTP;
				} else {
					scheme = Scheme.parse(uri.getScheme());
				}

				request.host = uri.getHost() != null ? uri.getHost() : HOST;
				request.port = uri.getPort() > 0 ? uri.getPort() : (scheme == Scheme.HTTP ? HTTP_PORT : HTTPS_PORT);
				request.path = uri.getPath();

				// A trailing slash is dropped, so "/api/" is stored as "/api", and addPath appends
				// to that.
				if (request.path != "" && request.path.endsWith("/"))
					request.path = request.path.substring(0, request.path.length() - 1);

				request.scheme = scheme;

			} catch (URISyntaxException e) {
				throw new InvalidServerURLException(e);
			}
		}

		public Builder setScheme(Scheme scheme) {
			request.scheme = scheme;
			return this;
		}

		public Builder setHost(String host) {
			request.host = host;
			return this;
		}

		public Builder setPort(int port) {
			request.port = port;
			return this;
		}

		public Builder setPath(String path) {
			request.path = path;
			return this;
		}

		public Builder addPath(String pathSegment) {
			// Plain concatenation with no separator: path "/api" plus "/login" gives "/api/login".
			request.path = request.path + pathSegment;
			return this;
		}

		public Builder setQuery(String query) {
			// Each name=value pair becomes an argument; getQuery encodes the values again.
			try {
				for (String pair : query.split("&")) {
					String[] nameValue = pair.split("=", 2);
					// Values are percent-decoded, and a pair without "=" gets an empty value:
					// "a=1&b=x%20y&c" adds a="1", b="x y" and c="".
					request.arguments.add(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", "UTF-8"));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return this;
		}

		public Builder setMethod(HTTPMethod method) {
			request.method = method;
			return this;
		}

		public Builder setTimeout(int timeoutMillis) {
			request.timeout = timeoutMillis;
			return this;
		}

		public Builder addArgument(String name, Object value) {
			request.arguments.add(name, value);
			return this;
		}

		public Builder addArgument(String name, Object[] value) {
			request.arguments.add(name, value);
			return this;
		}

		public Builder setHeader(String name, Object value) {
			// Passing null removes the header instead of storing a null that prepareConnection
			// would call toString on.
			if (value == null) {
				request.headers.remove(name);
			} else {
				request.headers.put(name, value);
			}

			return this;
		}

		public Builder postData(byte[] data) {
			// Repeated calls append, so calls with {1} and then {2} give post data {1, 2}.
			if (request.postData == null)
				request.postData = new ByteArrayOutputStream();

			try {
				request.postData.write(data);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return this;
		}

		public Request build() {
			return request;
		}
	}
}
