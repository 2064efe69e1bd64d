// A stand-in for the Aliyun SMS service, for the example and the tests: it serves SendSms, the one
// call AliyunSms makes, reached through HTTP_PROXY, and prints each message it delivers.
// Start: java stubs/AliyunSmsStub.java <port> <TEMPLATE_CODE>=<text with ${name}>...

import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AliyunSmsStub {

  static final String STRING = "\"((?:[^\"\\\\]|\\\\.)*)\"";
  static final Pattern MEMBER = Pattern.compile("\\s*" + STRING + "\\s*:\\s*(?:" + STRING
      + "|(-?\\d+(?:\\.\\d+)?(?:[eE][+-]?\\d+)?|true|false|null))\\s*");
  static final Pattern ESCAPE = Pattern.compile("\\\\(?:u([0-9a-fA-F]{4})|(.))");
  static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{(\\w+)}");
  static final Map<String, String> templates = new HashMap<>();

  public static void main(String[] args) throws Exception {
    for (int i = 1; i < args.length; i++) {
      String[] pair = args[i].split("=", 2);
      templates.put(pair[0], pair[1]);
    }
    InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0]));
    HttpServer server = HttpServer.create(address, 0);
    server.createContext("/", exchange -> {
      Map<String, String> query = new HashMap<>();
      String raw = exchange.getRequestURI().getRawQuery();
      for (String part : raw == null ? new String[0] : raw.split("&")) {
        String[] pair = part.split("=", 2);
        query.put(decode(pair[0]), pair.length > 1 ? decode(pair[1]) : "");
      }
      String[] answer = sendSms(query);
      String json = "{\"Code\":" + quote(answer[0]) + ",\"Message\":" + quote(answer[1])
          + (answer.length > 2 ? ",\"BizId\":" + quote(answer[2]) : "")
          + ",\"RequestId\":" + quote(UUID.randomUUID().toString().toUpperCase()) + "}";
      byte[] body = json.getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
    System.out.println("AliyunSmsStub listening on " + server.getAddress() + " with " + templates.keySet());
  }

  /** Answers the Code and Message, and a BizId where the message is delivered. */
  static String[] sendSms(Map<String, String> query) {
    // Neither AccessKeyId nor the request Signature is checked here, whereas the real service
    // rejects requests it cannot verify.
    if (!"SendSms".equals(query.get("Action"))) {
      return new String[] {"InvalidAction.NotFound", "only SendSms is served, not " + query.get("Action")};
    }
    String numbers = query.getOrDefault("PhoneNumbers", "");
    // Only 11-digit numbers starting with 1 pass here; the real service also accepts international
    // numbers with a country prefix.
    if (!numbers.matches("1\\d{10}(,1\\d{10})*")) {
      return new String[] {"isv.MOBILE_NUMBER_ILLEGAL", "PhoneNumbers holds no mobile numbers: " + numbers};
    }
    String sign = query.getOrDefault("SignName", "");
    // Any non-empty sign is accepted here, whereas the real service answers
    // isv.SMS_SIGNATURE_ILLEGAL for a sign not approved for the account.
    if (sign.isEmpty()) {
      return new String[] {"isv.SMS_SIGNATURE_ILLEGAL", "SignName is not given"};
    }
    String template = templates.get(query.get("TemplateCode"));
    if (template == null) {
      return new String[] {"isv.SMS_TEMPLATE_ILLEGAL", "TemplateCode is unknown: " + query.get("TemplateCode")};
    }
    Map<String, String> params = flatObject(query.getOrDefault("TemplateParam", "{}"));
    if (params == null) {
      return new String[] {"isv.INVALID_JSON_PARAM", "TemplateParam is not a flat JSON object"};
    }
    Matcher placeholder = PLACEHOLDER.matcher(template);
    StringBuffer text = new StringBuffer();
    while (placeholder.find()) {
      String value = params.get(placeholder.group(1));
      if (value == null) {
        return new String[] {"isv.TEMPLATE_MISSING_PARAMETERS", "TemplateParam gives no " + placeholder.group(1)};
      }
      placeholder.appendReplacement(text, Matcher.quoteReplacement(value));
    }
    placeholder.appendTail(text);
    for (String number : numbers.split(",")) {
      System.out.println("delivered to " + number + ": [" + sign + "] " + text);
    }
    // No message is really sent; the BizId is built from System.nanoTime.
    return new String[] {"OK", "OK", System.nanoTime() + "^0"};
  }

  /** Reads a JSON object whose values are strings, numbers, booleans or null; else null. */
  static Map<String, String> flatObject(String json) {
    String body = json.trim();
    if (!body.startsWith("{") || !body.endsWith("}")) {
      return null;
    }
    body = body.substring(1, body.length() - 1);
    Map<String, String> members = new HashMap<>();
    Matcher member = MEMBER.matcher(body);
    for (int at = 0; !body.isBlank() && at <= body.length(); at = member.end() + 1) {
      if (!member.region(at, body.length()).lookingAt()
          || member.end() < body.length() && body.charAt(member.end()) != ',') {
        return null;
      }
      members.put(unescape(member.group(1)), member.group(2) != null ? unescape(member.group(2)) : member.group(3));
    }
    return members;
  }

  static String unescape(String text) {
    Matcher escape = ESCAPE.matcher(text);
    StringBuffer out = new StringBuffer();
    while (escape.find()) {
      String c = escape.group(1) == null ? escape.group(2) : String.valueOf((char) Integer.parseInt(escape.group(1), 16));
      escape.appendReplacement(out, Matcher.quoteReplacement(c));
    }
    return escape.appendTail(out).toString();
  }

  static String quote(String text) {
    return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
  }

  static String decode(String text) {
    return URLDecoder.decode(text, StandardCharsets.UTF_8);
  }
}
