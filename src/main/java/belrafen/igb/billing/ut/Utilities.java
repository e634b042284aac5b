/*
 * Static helpers for an Android billing client: HTTP GET and POST over Apache HttpClient,
 * optionally through a proxy and with 302 redirects followed by hand; URL encoding and decoding;
 * reading assets and undoing a repeating byte-subtraction key; and small string utilities.
 * Requests go from the executeHttpRequest overloads into requestBytesWithLength or
 * requestBytesViaProxy, which read the body with readResponse and return null on any failure. The
 * String overloads then decode those bytes by a numeric charset choice. Two static fields must be
 * set before use: ut_assets before any asset read, and MyUserAgent (through setMyUserAgrnt) if
 * requests should carry a User-Agent.
 */
package belrafen.igb.billing.ut;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import belrafen.igb.billing.IGBKernel;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class Utilities {
	public static boolean alert_pass;

	public static int choice_selet;
	public final static String TagName = "Utilities";
	/**
	 * Largest number of bytes taken by each read in readResponse.
	 */
	private static final int BUFFER_SIZE = 2048;
	/**
	 * Set to 1, so GetDecryptData starts out intending to decrypt; only a key failure turns
	 * decryption off.
	 */
	private static final int DEFAULT_FLAG = 1;
	private static int[] CODE_TABLE = null;
	/**
	 * Byte count of the last encrypted asset read by GetDecryptData, read back through
	 * getLastReadLength.
	 */
	private static int lastReadLength;

	/**
	 * When null, no explicit User-Agent header is added to requests.
	 */
	public static String MyUserAgent = null;
	/**
	 * Must be assigned before openDataInputStream is called, or every asset open fails and returns
	 * null.
	 */
	public static AssetManager ut_assets;
	 
	/**
	 * 读取密钥文件和密文文件并且执行解密。
	 * 
	 * @param encryptedFileName
	 *            密文文件名。
	 * @param keyFileName
	 *            密钥文件名。
	 * @return 解密后的明文内容。
	 */
	protected static byte[] GetDecryptData(String encryptedFileName,
			String keyFileName) {
		// When the key asset cannot be read or decrypt throws, the inner catch clears
		// blNeedDecrypt, so the final branch returns the raw encrypted bytes instead of data. If
		// the encrypted asset itself fails to open, the outer catch swallows the error while data
		// is still null and blNeedDecrypt is still true, so null is returned.
		byte[] encrypted = null;
		byte[] data = null;
		DataInputStream encryptedFile = null;
		DataInputStream keyFile = null;

		int nFileLength;
		boolean blNeedDecrypt = DEFAULT_FLAG == 1;
		try {
			encryptedFile = openDataInputStream(encryptedFileName);
			// available() on the asset stream is taken as the whole file size and a single read
			// fills the buffer; nFileLength is the count that read actually returned.
			encrypted = new byte[encryptedFile.available()];
			nFileLength = encryptedFile.read(encrypted);
			data = new byte[nFileLength];

			if (blNeedDecrypt) {
				try {
					keyFile = openDataInputStream(keyFileName);

					byte[] key = new byte[keyFile.available()];

					keyFile.read(key);

					data = decrypt(key, encrypted);
				} catch (Exception e) {
					if (IGBKernel.Kernel_trace)
						Log.i("UT-", "Get key error: keyname=" + keyFileName
								+ "Exception=" + e.toString());
					blNeedDecrypt = false;
				}
			}

			// Reached only after the encrypted file was read, so lastReadLength keeps its old
			// value when reading fails.
			setLastReadLength(nFileLength);
		} catch (Exception e) {
		} finally {
			try {
				if (encryptedFile != null) {
					encryptedFile.close();
					keyFile.close();
				}
			} catch (Exception e) {
			}
		}

		if (blNeedDecrypt) {
			return data;
		} else {
			return encrypted;
		}
	}

	/**
	 * Left-pads the decimal form with zeros to digit characters. For example, (7, 3) gives "007",
	 * while (1234, 2) stays "1234" because it is already long enough.
	 */
	public static String TurnStrNumber(int number, int digit) {
		String s = number + "";

		if (s.length() < digit) {
			int cnt = digit - s.length();
			String t = "";
			for (int i = 0; i < cnt; i++)
				t += "0";

			s = t + s;
		}
		return s;
	}

	/**
	 * 用于向指定的URL发送请求
	 * 
	 * @param method
	 *            请求方法，0：GET，1：POST
	 * @param url
	 * 
	 *            请求字串
	 * @return 字节数组，返回服务器的响应
	 */
	private static byte[] requestBytes(String url, int method, int encodeType) {
		// A len of 0 makes the body length come from the response's Content-Length; this is also
		// the entry point used when following a 302.
		return requestBytesWithLength(url, method, encodeType, 0);
	}

	/**
	 * 用于向指定的URL发送请求
	 * 
	 * @param url
	 *            请求字串
	 * @param method
	 *            请求方法，0：GET，1：POST
	 * @param len
	 *            需要读取的字串长度,为0表示尽量多读
	 * @return 字节数组，返回服务器的响应
	 */
	private static byte[] requestBytesWithLength(String url, int method,
			int encodeType, int len) {

		if (IGBKernel.Kernel_trace)
			Log.i("UT-", "executeHttpRequestB url=" + url);

		// The connect and read timeouts are 20 seconds each. Automatic redirects are off, so a 302
		// reaches the code below and is followed by hand.
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
		HttpConnectionParams.setSoTimeout(httpParameters, 20000);
		HttpClientParams.setRedirecting(httpParameters, false);
		HttpProtocolParams.setUserAgent(httpParameters, MyUserAgent);

		DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);

		InputStream inputStream = null;
		HttpResponse resp = null;

		byte[] responseBytes = null;
		try {
			if (method == 0) {
				if (IGBKernel.Kernel_trace)
					Log.i("UT-", "HttpGet");
				HttpGet get = new HttpGet(url);
				// 设置http的header
				if (MyUserAgent != null)
					get.setHeader("User-Agent", MyUserAgent);
				if (IGBKernel.Kernel_trace)
					Log.i("UT-", "MyUserAgent=" + MyUserAgent);

				resp = httpclient.execute(get);
			} else {
				if (IGBKernel.Kernel_trace)
					Log.i("UT-",
							"HttpPost =" + url.substring(0, url.indexOf("?")));

				HttpPost post = new HttpPost(url.substring(0, url.indexOf("?")));
				// 设置http的header
				if (MyUserAgent != null)
					post.setHeader("User-Agent", MyUserAgent);

				// stringTokenize returns null for an empty query, so the loop below throws and the
				// call returns null.
				String[] urls = stringTokenize(
						url.substring(url.indexOf("?") + 1, url.length()), '&');

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				for (int i = 0; i < urls.length; i++) {
					// Each token is split at its first '=' into name and value; a token without
					// '=' makes substring throw, and the outer catch turns that into a null
					// result.
					params.add(new BasicNameValuePair(urls[i].substring(0,
							urls[i].indexOf("=")), urls[i].substring(
							urls[i].indexOf("=") + 1, urls[i].length())));
				}
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,
						HTTP.UTF_8);
				post.setEntity(entity);
				resp = httpclient.execute(post);
			}
			int responseStatusCode = resp.getStatusLine().getStatusCode();
			// With no requested length the Content-Length is used; it is -1 when the server sends
			// none, and readResponse then reads to end of stream.
			if (len == 0)
				len = (int) resp.getEntity().getContentLength();

			if (IGBKernel.Kernel_trace)
				Log.i("UT-", "-->rc=" + responseStatusCode);
			if (IGBKernel.Kernel_trace)
				Log.i("UT-", "-->myDataLength=" + len);
			// Any status other than 200 or 302 becomes an IOException, so the caller gets null.
			if (responseStatusCode != 200 && responseStatusCode != 302) {
				throw new IOException("HTTP response code: "
						+ responseStatusCode);
			}

			if (responseStatusCode == 302) {
				// get the new location
				Header locationHeader = resp.getFirstHeader("location");
				String location = locationHeader.getValue();
				if (IGBKernel.Kernel_trace)
					Log.i("UT-", "location url=" + location);

				// 递规
				responseBytes = requestBytes(location, method, encodeType);
			} else {
				inputStream = resp.getEntity().getContent();

				responseBytes = readResponse(inputStream, len);

				if (IGBKernel.Kernel_trace)
					Log.i("UT-", "length=" + responseBytes.length);
			}

		} catch (Exception ex) {
			if (IGBKernel.Kernel_trace)
				Log.i("UT-", "ex=" + ex.toString());
			// Every failure, network or parsing, is reported only as a null return.
			return null;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception ex) {
			}
			try {
				if (resp != null) {
					// A new client is built per call, so shutting its connection manager down here
					// releases its connections without touching other requests.
					httpclient.getConnectionManager().shutdown();
				}
			} catch (Exception ex) {
			}
		}

		return responseBytes;
	}

	/**
	 * 用于向指定的URL发送请求
	 * 
	 * @param method
	 *            请求方法，0：GET，1：POST
	 * @param url
	 * @param requestProperties
	 * @param proxyHost
	 * @param proxyPort
	 * @return 字节数组，返回服务器的响应
	 */
	private static byte[] requestBytesViaProxy(String url,
			String requestProperties, String proxyHost, int proxyPort,
			int method, int encodeType, int len) {
		if (IGBKernel.Kernel_trace)
			Log.i("UT-", "executeHttpRequestB url=" + url);

		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
		HttpConnectionParams.setSoTimeout(httpParameters, 20000);
		HttpClientParams.setRedirecting(httpParameters, false);
		HttpProtocolParams.setUserAgent(httpParameters, MyUserAgent);

		DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);

		// Every request from this client goes through proxyHost:proxyPort; a followed redirect
		// builds a new client with the same proxy.
		HttpHost proxy = new HttpHost(proxyHost, proxyPort);
		httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
				proxy);

		InputStream inputStream = null;
		HttpResponse resp = null;

		byte[] responseBytes = null;
		try {
			if (method == 0) {
				if (IGBKernel.Kernel_trace)
					Log.i("UT-", "HttpGet");
				HttpGet get = new HttpGet(url);
				// 设置http的header
				if (MyUserAgent != null)
					get.setHeader("User-Agent", MyUserAgent);
				if (IGBKernel.Kernel_trace)
					Log.i("UT-", "MyUserAgent=" + MyUserAgent);

				resp = httpclient.execute(get);
			} else {
				if (IGBKernel.Kernel_trace)
					Log.i("UT-",
							"HttpPost =" + url.substring(0, url.indexOf("?")));

				HttpPost post = new HttpPost(url.substring(0, url.indexOf("?")));
				// 设置http的header
				if (MyUserAgent != null)
					post.setHeader("User-Agent", MyUserAgent);

				String[] urls = stringTokenize(
						url.substring(url.indexOf("?") + 1, url.length()), '&');

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				for (int i = 0; i < urls.length; i++) {
					params.add(new BasicNameValuePair(urls[i].substring(0,
							urls[i].indexOf("=")), urls[i].substring(
							urls[i].indexOf("=") + 1, urls[i].length())));
				}
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,
						HTTP.UTF_8);
				post.setEntity(entity);
				resp = httpclient.execute(post);
			}
			int responseStatusCode = resp.getStatusLine().getStatusCode();
			if (len == 0)
				len = (int) resp.getEntity().getContentLength();

			if (IGBKernel.Kernel_trace)
				Log.i("UT-", "-->rc=" + responseStatusCode);
			if (IGBKernel.Kernel_trace)
				Log.i("UT-", "-->myDataLength=" + len);
			if (responseStatusCode != 200 && responseStatusCode != 302) {
				throw new IOException("HTTP response code: "
						+ responseStatusCode);
			}

			// On this proxied path the redirect target is fetched through the same proxy.
			if (responseStatusCode == 302) {
				// get the new location
				Header locationHeader = resp.getFirstHeader("location");
				String location = locationHeader.getValue();
				if (IGBKernel.Kernel_trace)
					Log.i("UT-", "location url=" + location);

				// 递规
				responseBytes = requestBytesViaProxy(location, requestProperties,
						proxyHost, proxyPort, method, encodeType, 0);
			} else {
				inputStream = resp.getEntity().getContent();

				responseBytes = readResponse(inputStream, len);

				if (IGBKernel.Kernel_trace)
					Log.i("UT-", "length=" + responseBytes.length);
			}

		} catch (Exception ex) {
			if (IGBKernel.Kernel_trace)
				Log.i("UT-", "ex=" + ex.toString());
			return null;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception ex) {
			}
			try {
				if (resp != null) {
					httpclient.getConnectionManager().shutdown();
				}
			} catch (Exception ex) {
			}
		}

		return responseBytes;
	}

	/**
	 * Copies the stream into a byte array in chunks of at most BUFFER_SIZE. With len > 0 each read
	 * is capped so no more than len bytes are taken; for example, len 5000 reads 2048, 2048, then
	 * 904 bytes. With len <= 0 it reads until read returns -1 or 0.
	 */
	private static byte[] readResponse(InputStream in, int len)
			throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[BUFFER_SIZE];
		int total = 0;
		int numRead;
		while ((len <= 0 || total < len)
				&& (numRead = in.read(buf, 0, len <= 0 ? buf.length
						: Math.min(buf.length, len - total))) > 0) {
			out.write(buf, 0, numRead);
			total += numRead;
		}
		return out.toByteArray();
	}

	/**
	 * Method setLastReadLength.
	 * 
	 * @param nLength
	 *            int
	 */
	private static void setLastReadLength(int nLength) {
		lastReadLength = nLength;
	}

	/**
	 * 用给定的密钥解密数据。
	 * 
	 * @param key
	 *            密钥。
	 * @param encrypted
	 *            需要解密的密文。
	 * @return 解密后的明文。
	 */
	protected static byte[] decrypt(final byte[] key, final byte[] encrypted) {
		// A null key or null ciphertext is rejected up front.
		if ((key == null) || (encrypted == null)) {
			throw new IllegalArgumentException();
		}
		// Works on a copy and subtracts the key byte by byte, repeating it. The first loop covers
		// each whole key-length block and the second covers the leftover bytes. For example, 5
		// bytes with a 2-byte key use key[0], key[1], key[0], key[1], then key[0]. Byte
		// subtraction wraps modulo 256, and a zero-length key makes the division throw
		// ArithmeticException.
		byte[] data = new byte[encrypted.length];
		System.arraycopy(encrypted, 0, data, 0, encrypted.length);

		int nData = 0;
		for (int i = 0; i < (encrypted.length / key.length); i++) {
			for (int j = 0; j < key.length; j++) {
				data[nData] -= key[j];
				nData++;
			}
		}
		for (int j = 0; j < encrypted.length % key.length; j++) {
			data[nData] -= key[j];
			nData++;
		}

		return data;
	}

	/**
	 * Turns each char into the percent-encoded form of an HTML numeric character reference, "&#"
	 * plus the decimal code plus ";". For example, 'A' (65) becomes %26%2365%3B. Chars are taken
	 * one UTF-16 unit at a time.
	 */
	public static String doUNCode(String str) {
		StringBuffer result = new StringBuffer(str.length());
		String c;

		for (int i = 0; i < str.length(); i++) {
			c = String.valueOf((int) str.charAt(i));
			result.append("%26%23");
			result.append(c);
			result.append("%3B");
		}

		return result.toString();
	}

	/**
	 * Decodes form-urlencoded text: '%' plus two hex digits becomes one byte and '+' becomes a
	 * space. Any other char must be printable ASCII, from space to '~', or
	 * IllegalArgumentException is thrown. The collected bytes are then read as text in enc.
	 */
	public static String dojaURLDecode(String input, String enc) {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		int nextChar;
		int index;

		for (index = 0; index < input.length(); index++) {
			nextChar = input.charAt(index);

			switch (nextChar) {
			case '%':
				try {
					buffer.write(Integer.parseInt(
							input.substring(index + 1, index + 3), 16));
				} catch (NumberFormatException e) {
					throw new IllegalArgumentException(
							"String is not x-www-form-urlencoded");
				}
				// Skip escaped characters
				index += 2;
				break;

			case '+':
				buffer.write(' ');
				break;

			default:
				if ((nextChar < ' ') || (nextChar > '~')) {
					throw new IllegalArgumentException(
							"String is not x-www-form-urlencoded");
				}
				buffer.write(nextChar);
				break;
			}
		}

		try {
			// An unknown enc throws UnsupportedEncodingException, which is an IOException, so the
			// platform default charset is used instead.
			return new String(buffer.toByteArray(), enc);
		} catch (IOException e) {
			return new String(buffer.toByteArray());
		}
	}

	/**
	 * 用给定的字符集进行 URL 编码。
	 * 
	 * @param input
	 *            待编码的字符串
	 * @param enc
	 *            字符集类型。
	 * @return 编码后的字符串。
	 */
	public static String dojaURLEncode(String input, String enc) {
		// Unreserved chars pass through, with space written as '+'. Every other char is encoded in
		// enc (or the platform default if that fails), and each byte is written as % plus two
		// uppercase hex digits. For example, '/' in UTF-8 is 0x2F and becomes %2F.
		StringBuffer resultStr = new StringBuffer(input.length());
		for (int i = 0; i < input.length(); i++) {
			char ch = input.charAt(i);
			if (isUnreservedChar(ch)) {
				if (ch == ' ') {
					ch = '+';
				}
				resultStr.append(ch);
			} else {
				int val = 0;
				byte[] bytes = null;
				try {
					bytes = ("" + input.substring(i, i + 1)).getBytes(enc);
				} catch (Exception e) {
					bytes = ("" + input.substring(i, i + 1)).getBytes();
				}
				for (int j = 0; j < bytes.length; j++) {
					resultStr.append('%');
					val = (bytes[j] & 0xf0) >> 4;
					if (val < 10) {
						resultStr.append((char) ('0' + val));
					} else {
						// '7' is 55, so a nibble of 10 to 15 maps to 'A' to 'F': 55 + 10 = 65,
						// which is 'A'.
						resultStr.append((char) ('7' + val));
					}
					val = bytes[j] & 0x0f;

					if (val < 10) {
						resultStr.append((char) ('0' + val));
					} else {
						resultStr.append((char) ('7' + val));
					}
				}
			}
		}
		return resultStr.toString();
	}

	/**
	 * Space counts as unreserved only so that dojaURLEncode can turn it into '+'.
	 */
	static boolean isUnreservedChar(int c) {
		return ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
				|| (c >= '0' && c <= '9') || (c == ' ') || (c == '-')
				|| (c == '_') || (c == '.') || (c == '*'));
	}

	/**
	 * 用于向指定的URL发送请求
	 * 
	 * @param url
	 *            请求字串
	 * @param method
	 *            请求方法，0：GET，1：POST
	 * @param convertType
	 *            返回结果编码转换方式，可取0~4
	 *            <ul>
	 *            <li>0：平台默认方式
	 *            <li>1：UTF8,<code>"UTF-8"</code>
	 *            <li>2：BIG5,<code>"BIG5"</code>
	 *            <li>3：ASCII,<code>"ISO8859_1"</code>
	 *            </ul>
	 * @return 字符串，返回服务器的响应
	 */
	public static String executeHttpRequest(String url, int method,
			int convertType) {
		// Direct request with no proxy and len 0, so the body length comes from Content-Length.
		return executeHttpRequest(url, null, null, 0, method, convertType, 0);
	}

	/**
	 * 用于向指定的URL发送请求
	 * 
	 * @param url
	 *            请求字串
	 * @param method
	 *            请求方法，0：GET，1：POST
	 * @param convertType
	 *            返回结果编码转换方式，可取0~4
	 *            <ul>
	 *            <li>0：平台默认方式
	 *            <li>1：UTF8,<code>"UTF-8"</code>
	 *            <li>2：BIG5,<code>"BIG5"</code>
	 *            <li>3：ASCII,<code>"ISO8859_1"</code>
	 *            </ul>
	 * @param len
	 *            需要读取的字串长度,为0表示尽量多读
	 * @return 字符串，返回服务器的响应
	 */
	public static String executeHttpRequest(String url, int method,
			int convertType, int len) {
		return executeHttpRequest(url, null, null, 0, method, convertType, len);
	}

	/**
	 * 用于向指定的URL发送请求
	 * 
	 * @param url
	 *            指定的URL地址
	 * @param property
	 *            请求头属性
	 * @param proxyHost
	 *            代理主机地址
	 * @param proxyPort
	 *            代理主机的端口号
	 * @param method
	 *            请求方法，0：GET，1：POST
	 * @param convertType
	 *            返回结果编码转换方式，可取0~4
	 *            <ul>
	 *            <li>0：平台默认方式
	 *            <li>1：UTF8,<code>"UTF-8"</code>
	 *            <li>2：BIG5,<code>"BIG5"</code>
	 *            <li>3：ASCII,<code>"ISO8859_1"</code>
	 *            </ul>
	 * @return 字符串，返回服务器的响应
	 */
	public static String executeHttpRequest(String url, String property,
			String proxyHost, int proxyPort, int method, int convertType) {
		return executeHttpRequest(url, property, proxyHost, proxyPort, method,
				convertType, 0);
	}

	/**
	 * 用于向指定的URL发送请求
	 * 
	 * @param url
	 *            指定的URL地址
	 * @param property
	 *            请求头属性
	 * @param proxyHost
	 *            代理主机地址
	 * @param proxyPort
	 *            代理主机的端口号
	 * @param method
	 *            请求方法，0：GET，1：POST
	 * @param convertType
	 *            返回结果编码转换方式，可取0~4
	 *            <ul>
	 *            <li>0：平台默认方式
	 *            <li>1：UTF8,<code>"UTF-8"</code>
	 *            <li>2：BIG5,<code>"BIG5"</code>
	 *            <li>3：ASCII,<code>"ISO8859_1"</code>
	 *            </ul>
	 * @param len
	 *            需要读取的字串长度,为0表示尽量多读
	 * @return 字符串，返回服务器的响应
	 */
	public static String executeHttpRequest(String url, String property,
			String proxyHost, int proxyPort, int method, int convertType,
			int len) {
		byte[] bResult;
		// A non-null proxyHost selects the proxied path; otherwise the direct one is used.
		if (proxyHost != null) {
			bResult = requestBytesViaProxy(url, property, proxyHost, proxyPort,
					method, convertType, len);
		} else {
			bResult = requestBytesWithLength(url, method, convertType, len);
		}

		// A failed request and an empty body both give null here.
		if (bResult == null || bResult.length == 0) {
			return null;
		}
		String result = null;
		int length = bResult.length;

		try {
			// Values outside 0 to 3 use the microedition.encoding system property; if it is unset
			// or names an unknown charset, the exception leads to the catch below.
			switch (convertType) {
			case 0:
				result = new String(bResult, 0, length);
				break;
			// UTF-8
			case 1:
				result = new String(bResult, 0, length, "UTF-8");
				break;
			// BIG5
			case 2:
				result = new String(bResult, 0, length, "BIG5");
				break;
			// ASCII
			case 3:
				result = new String(bResult, 0, length, "ISO8859_1");
				break;
			default:
				result = new String(bResult, 0, length,
						System.getProperty("microedition.encoding"));
			}
			if (IGBKernel.Kernel_trace)
				Log.i("UT-", "-->result=" + result);
		} catch (Exception e) {
			Log.i("UT-", "executeHttpRequest Exception->" + e.toString());
			// A decoding failure yields the string "-1", while a request failure yields null.
			result = "-1";
		}
		return result;
	}

	/**
	 * 用于向指定的URL发送请求
	 * 
	 * @param url
	 *            指定的URL地址
	 * @param property
	 *            请求头属性
	 * @param proxyHost
	 *            代理主机地址
	 * @param proxyPort
	 *            代理主机的端口号
	 * @param method
	 *            请求方法，0：GET，1：POST
	 * @param convertType
	 *            返回结果编码转换方式，可取0~4
	 *            <ul>
	 *            <li>0：平台默认方式
	 *            <li>1：UTF8,<code>"UTF-8"</code>
	 *            <li>2：BIG5,<code>"BIG5"</code>
	 *            <li>3：ASCII,<code>"ISO8859_1"</code>
	 *            </ul>
	 * @return 字节数组，返回服务器的响应
	 */
	public static byte[] executeHttpRequestpoxy(String url, String property,
			String proxyHost, int proxyPort, int method, int convertType) {
		// Returns the raw response bytes fetched through the proxy, reading up to Content-Length,
		// or null on any failure.
		return requestBytesViaProxy(url, property, proxyHost, proxyPort,
				method, convertType, 0);
	}

	/**
	 * 去指定的url地址获取图片信息
	 * 
	 * @param aurl
	 *            URL字串
	 * @return Bitmap图片或者null
	 */
	public static Bitmap getURLBitmap(String aurl) {
		if (IGBKernel.Kernel_trace)
			Log.d(TagName, " UT-getURLBitmap aurl=" + aurl);

		// A malformed URL is only logged and url stays null; the openConnection call below then
		// throws NullPointerException, which the generic catch turns into a null result.
		URL url = null;

		try {
			url = new URL(aurl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		 HttpURLConnection connection = null;
		 InputStream is = null;
		 Bitmap bmp = null;
		 try {
		 connection = (HttpURLConnection) url.openConnection();
		 // The 3-second limit covers connecting only; the read uses the connection's default
		 // timeout.
		 connection.setConnectTimeout(3000);
		 connection.connect();
		 is = connection.getInputStream();
		 // decodeStream returns null for data it cannot decode as an image, so that case also
		 // gives null.
		 bmp = BitmapFactory.decodeStream(is);
		 
		
		 is.close();
		 is = null;
		 } catch (IOException ioe) {
				if (IGBKernel.Kernel_trace)
					Log.d(TagName, " UT-getURLBitmap IOException->"
							+ ioe.toString());
		 } catch (Exception e) {
				if (IGBKernel.Kernel_trace)
					Log.d(TagName, " UT-getURLBitmap Exception->"
							+ e.toString());
		 }
		 return bmp;

	}

	/**
	 * 根据指定的字符串，转化为utf格式的字节数组。
	 * 
	 * @param input
	 *            字符串
	 * @return UTF格式的字节数组
	 */
	public static byte[] getUTF8Bytes(String input) {
		// writeUTF writes a two-byte big-endian length followed by modified UTF-8, so the result
		// is two bytes longer than the plain encoding; for example, "ab" gives 00 02 61 62.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeUTF(input);
			return baos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			// writeUTF throws UTFDataFormatException, an IOException, when the encoded form
			// exceeds 65535 bytes; the bytes of a fixed marker string are returned instead.
			return "SHIT".getBytes();
		} finally {
			try {
				dos.close();
				baos.close();
			} catch (IOException e) {
			}

		}
	}

	/**
	 * Keeps ASCII letters, digits and . - * _, turns space into '+', and writes any other char as
	 * % plus uppercase hex of its low byte only.
	 */
	private static String percentEncode(String s) {
		StringBuffer buffer = new StringBuffer();
		char c;

		for (int i = 0; i < s.length(); i++) {
			c = s.charAt(i);
			// Digits
			if ((c >= (char) 0x30 && c <= (char) 0x39)
					// alpha
					|| (c >= (char) 0x61 && c <= (char) 0x7a) || (c >= 'A' &&
							c <= 'Z')
					|| (c == '.') || (c == '-') || (c == '*') || (c == '_')) {
				buffer.append(c);
			} else if (c == ' ') {
				buffer.append('+');
			} else {
				// keep only the low byte of the character
				char d = (char) (c << 8);
				// For example, U+4E2D keeps 0x2D and is written %2D, while U+00E9 stays 0xE9 and
				// gives %E9.
				d = (char) (d >>> 8);
				buffer.append('%');
				// Pads values below 0x10 so two hex digits are always written; for example, a
				// newline (0x0A) gives %0A.
				if (d < (char) 0x10)
					buffer.append('0');
				buffer.append(Integer.toHexString(d).toUpperCase());
			}
		}
		return buffer.toString();
	}

	/**
	 * 从指定的资源文件中产生DataInputStream
	 * 
	 * @param resName
	 *            资源文件名
	 * @return 返回读取后的DataInputStream
	 */
	public static DataInputStream openDataInputStream(String resName) {
		// Opens the named asset from ut_assets. Any failure, including ut_assets still being null,
		// is logged when tracing is on and gives null.
		DataInputStream ins = null;
		if (IGBKernel.Kernel_trace)
			Log.i("UT-openDataInputStream", "key=" + resName + ":ut_assets="
					+ ut_assets);

		try {
			ins = new DataInputStream(ut_assets.open(resName));
		} catch (Exception e) {
			if (IGBKernel.Kernel_trace)
				Log.i("UT-openDataInputStream", "err=" + e.toString());
		}

		return ins;
	}

	public static void setMyUserAgrnt(String myUserAgentNew) {
		// Affects every later request, both as the client's user-agent parameter and as an
		// explicit header.
		MyUserAgent = myUserAgentNew;
	}

	/**
	 * 指定线程睡眠时间。
	 * 
	 * @param millis
	 *            睡眠的时间，以毫秒为单位。
	 */
	public static void sleep(long millis) {
		try {
			// An interrupt ends the sleep early and is swallowed without restoring the thread's
			// interrupt flag.
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}

	public final static String[] stringTokenize(String str, char separator) {
		// Null or empty input returns null rather than an empty array.
		if (str == null || str.length() == 0)
			return null;
		Vector vector = new Vector();
		int start = 0;
		int i = 0;
		// Splits at every separator and keeps empty tokens; start == -1 marks that the final token
		// has been added. For example, "a&&b" gives [a, "", b] and "a&" gives [a, ""].
		do {
			if (start == -1)
				break;
			i = str.indexOf(separator, start);
			if (i == -1) {
				vector.addElement(str.substring(start));
				start = -1;
			} else {
				vector.addElement(str.substring(start, i));
				start = i + 1;
			}
		}

		while (true);
		String result[] = new String[vector.size()];
		for (i = 0; i < vector.size(); i++)
			result[i] = (String) vector.elementAt(i);

		return result;
	}

	/**
	 * Method getLastReadLength.
	 * 
	 * @return int
	 */
	private static int getLastReadLength() {
		// Returns the length stored by the last successful GetDecryptData read, or 0 if none has
		// happened.
		return lastReadLength;
	}

}
