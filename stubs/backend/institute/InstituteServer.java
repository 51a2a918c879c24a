// Stand-in for the institute's backend server, which can't be had here: a small HTTP server on 127.0.0.1
// that serves the calls the app makes (see README). Its users come from stubs/backend/users.json; it checks
// credentials, keeps OTPs (printing each, as a real server would send it by SMS), devices and new students.
package institute;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.imageio.ImageIO;

public class InstituteServer {

    public static final String APP_PACKAGE = "com.zenlavo.vinayak";
    private static InstituteServer running;

    private final ObjectMapper json = new ObjectMapper();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final String baseUrl;
    private List<Map<String, Object>> users;
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, Map<String, Object>> devices = new HashMap<>();
    public String currentVersionNo, forceUpdateVersionNo;

    private InstituteServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("backend.port", 0)), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/admin/class-data2", exchange -> answer(exchange, this::classData));
        server.createContext("/admin/update-kosh-authentication", exchange -> answer(exchange, this::registerDevice));
        server.createContext("/communication/otp", exchange -> answer(exchange, this::sendOtp));
        server.createContext("/communication/varify-otp", exchange -> answer(exchange, this::verifyOtp));
        server.createContext("/android/version-data", exchange -> answer(exchange, this::versionData));
        server.createContext("/signup/send-otp", exchange -> answer(exchange, body -> signUpOtp(pairs(body))));
        server.createContext("/signup/student-info", exchange -> answer(exchange, body -> registerStudent(pairs(body))));
        server.createContext("/images/banner.png", this::banner);
        server.createContext("/android/", this::updatePackage);
        reset();
        server.start();
    }

    // Starts the server once and points the app's ServiceClass.JAVA_API_HOST at it
    public static synchronized InstituteServer start() throws IOException {
        if (running == null) {
            running = new InstituteServer();
            System.setProperty("vinayak.api.host", running.baseUrl);
            System.out.println("Institute backend stand-in on " + running.baseUrl);
        }
        return running;
    }

    // Back to the users of the data file, with no OTPs or devices kept
    public synchronized void reset() throws IOException {
        users = json.readValue(new File(System.getProperty("backend.users", "stubs/backend/users.json")),
                json.getTypeFactory().constructCollectionType(List.class, Map.class));
        otps.clear();
        devices.clear();
        currentVersionNo = System.getProperty("backend.currentVersionNo", "40");
        forceUpdateVersionNo = System.getProperty("backend.forceUpdateVersionNo", "39");
    }

    public synchronized String otpSentTo(String mobile) {
        return otps.get(mobile);
    }

    public synchronized Map<String, Object> device(String userName) {
        return devices.get(userName);
    }

    public synchronized Map<String, Object> user(String key, String value) {
        for (Map<String, Object> user : users) {
            if (value != null && value.equals(user.get(key))) return user;
        }
        return null;
    }

    private synchronized void answer(HttpExchange exchange, Function<Map<String, Object>, Object> call) throws IOException {
        Object reply;
        try {
            reply = call.apply(json.readValue(exchange.getRequestBody(), Map.class));
        } catch (IOException e) {
            reply = result(false, "Bad request: " + e.getMessage(), null);
        }
        send(exchange, "application/json", json.writeValueAsBytes(reply));
    }

    private void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, Object> result(boolean ok, String message, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", ok);
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }

    private Map<String, Object> login(Object userName, Object password) {
        Map<String, Object> user = user("userName", (String) userName);
        return user != null && user.get("password").equals(password) ? user : null;
    }

    private Object classData(Map<String, Object> request) {
        Map<String, Object> user = login(request.get("userName"), request.get("password"));
        if (user == null || !user.get("userType").equals(request.get("loginType"))) {
            return result(false, "Invalid user name or password", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        for (String field : new String[]{"uniqueClassName", "userName", "password", "userType", "instituteAppName",
                "instituteWebLink", "allowStudentRegistration", "instituteCloudRegKey"}) {
            data.put(field, user.get(field));
        }
        data.put("instituteAppIcon", baseUrl + "/images/banner.png");
        data.put("instituteLogoImage", baseUrl + "/images/banner.png");
        data.put("loginBannerImage", baseUrl + "/images/banner.png");
        data.put("dateTimeStamp", String.valueOf(System.currentTimeMillis()));
        return result(true, "Login successful", data);
    }

    private Object registerDevice(Map<String, Object> auth) {
        if (login(auth.get("userName"), auth.get("password")) == null) {
            return result(false, "Unknown user, the device is not registered", null);
        }
        devices.put((String) auth.get("userName"), auth);
        return result(true, "Device registered", null);
    }

    private String newOtp(String mobile) {
        String otp = String.valueOf(1000 + random.nextInt(9000));
        otps.put(mobile, otp);
        System.out.println("OTP for " + mobile + ": " + otp);
        return otp;
    }

    private Object sendOtp(Map<String, Object> request) {
        String mobile = (String) request.get("userName");
        if (user("mobile", mobile) == null) {
            return result(false, "This mobile number is not registered with us", null);
        }
        newOtp(mobile);
        return result(true, "OTP sent to your registered mobile number", null);
    }

    private Object verifyOtp(Map<String, Object> request) {
        String mobile = (String) request.get("userName");
        String otp = otps.get(mobile);
        if (otp == null || !otp.equals(request.get("otp"))) {
            return result(false, "Invalid OTP, please try again", null);
        }
        otps.remove(mobile);
        return result(true, "OTP verified", Collections.singletonMap("password", user("mobile", mobile).get("password")));
    }

    private Object versionData(Map<String, Object> request) {
        if (!APP_PACKAGE.equals(request.get("packageName"))) {
            return Collections.singletonMap("result", 0);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("currentVersionNo", currentVersionNo);
        data.put("forceUpdateVersionNo", forceUpdateVersionNo);
        data.put("apkDrivePath", baseUrl + "/android/" + currentVersionNo + "update.apk");
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", 1);
        reply.put("data", data);
        return reply;
    }

    // The sign-up calls send a RequestBodyCustom: {"requestInfo":[{"key":…,"value":…},…]}
    @SuppressWarnings("unchecked")
    private static Map<String, String> pairs(Map<String, Object> body) {
        Map<String, String> pairs = new HashMap<>();
        for (Map<String, String> info : (List<Map<String, String>>) body.get("requestInfo")) {
            pairs.put(info.get("key"), info.get("value"));
        }
        return pairs;
    }

    private Map<String, Object> takenBy(Map<String, Object> user) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Data", Collections.singletonList(Collections.singletonMap("UniqueclassName", user.get("uniqueClassName"))));
        return reply;
    }

    private Object signUpOtp(Map<String, String> request) {
        Map<String, Object> user = user("mobile", request.get("mobile"));
        Map<String, Object> reply = user != null ? takenBy(user) : new LinkedHashMap<>();
        reply.put("Status", user != null ? "0" : "1");
        if (user == null) newOtp(request.get("mobile"));
        return reply;
    }

    private Object registerStudent(Map<String, String> request) {
        String otp = otps.get(request.get("uname"));
        if (otp == null || !otp.equals(request.get("otp"))) {
            return Collections.singletonMap("Status", "4");
        }
        Map<String, Object> user = user("mobile", request.get("uname"));
        if (user != null) {
            Map<String, Object> reply = takenBy(user);
            reply.put("Status", "2");
            return reply;
        }
        if (user("device", request.get("androidid")) != null) {
            return Collections.singletonMap("Status", "3");
        }
        Map<String, Object> student = new LinkedHashMap<>(users.get(0));
        student.put("userName", request.get("uname"));
        student.put("mobile", request.get("uname"));
        student.put("password", request.get("password"));
        student.put("userType", "student");
        student.put("batch", request.get("batch"));
        student.put("course", request.get("course"));
        student.put("device", request.get("androidid"));
        users = new ArrayList<>(users);
        users.add(student);
        otps.remove(request.get("uname"));
        return Collections.singletonMap("Status", "1");
    }

    private void banner(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(64, 16, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, "application/octet-stream", png.toByteArray());
    }

    // The update package at the apkDrivePath of the version answer: placeholder bytes, as no build of the update is had here
    private synchronized void updatePackage(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/android/" + currentVersionNo + "update.apk")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] apk = ("Placeholder update package " + currentVersionNo).getBytes(StandardCharsets.UTF_8);
        send(exchange, "application/vnd.android.package-archive", apk);
    }
}
