/*
 * AppServer: a stand-in for the app's HTTP server, which can't be had here.
 * It is JDK-only (com.sun.net.httpserver) and keeps all its state in memory (no database).
 * It serves the 35 requests of the app's conn/*Post classes under /interfaces/, spelled as the app spells
 * them (Member/login, Course/classfiy, order/confilm, ...). It reads parameters from the query
 * string and from urlencoded, multipart (text and file parts) and JSON bodies. It always answers
 * HTTP 200 with {"code":200|4xx,"message":...,"data":...}, computed from the seed data and the
 * state. It also serves small HTML pages (/pages/..., /interfaces/regist/index, /regist/ysxy,
 * /about/index), a placeholder PNG for /img/..., and uploaded files under /uploads/... .
 * Verification codes from Member/get_code are printed on System.out the way a text message
 * would carry them.
 * Run it:   java stubs/server/AppServer.java 8080     (listens on 127.0.0.1; port 0 = any free port)
 * In tests: AppServer s = AppServer.start(0); ... "http://127.0.0.1:" + s.port() ...; s.stop();
 * Demo account: 13800000000 / abc123 (user id 1).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.math.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

public class AppServer {
  interface Api { Map<String, Object> call(Req r) throws Exception; }

  static class ApiError extends RuntimeException {
    final int code;
    ApiError(int code, String msg) { super(msg); this.code = code; }
  }

  static class Upload {
    final String filename; final byte[] bytes;
    Upload(String filename, byte[] bytes) { this.filename = filename; this.bytes = bytes; }
  }

  static class Req {
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, Upload> files = new LinkedHashMap<>();
    String s(String k) { String v = params.get(k); return v == null ? "" : v.trim(); }
    String need(String k, String label) {
      String v = s(k);
      if (v.isEmpty()) throw new ApiError(400, "缺少参数 " + k + "（" + label + "）");
      return v;
    }
    int num(String k, int def) {
      String v = s(k);
      if (v.isEmpty()) return def;
      try { return Integer.parseInt(v); } catch (NumberFormatException e) { throw new ApiError(400, "参数 " + k + " 不是整数：" + v); }
    }
    int needNum(String k, String label) { need(k, label); return num(k, 0); }
  }

  static class User { int id; String phone, password, nickname, sex, card, avatar; long verifiedUntil; }
  static class Course { int id, cate, grade, diff, visits; boolean recommend; String name, range; }
  static class Code { String code; long expires; int tries; }

  static final String[] CATES = {"暑期", "寒假", "竞赛", "补习", "特训", "常规"};
  static final String[] GRADES = {"小班", "中班", "大班", "一年级", "二年级", "三年级", "四年级", "五年级", "六年级"};
  static final String[] DIFFS = {"基础", "提升", "拔高"};
  static final String[][] SCHOOLS = {
    {"A", "安定小学"}, {"A", "安贞里小学"}, {"B", "北苑中学"}, {"B", "滨河小学"}, {"B", "百花实验学校"},
    {"C", "朝阳实验小学"}, {"C", "城南中学"}, {"D", "东风小学"}, {"D", "德胜中学"}, {"F", "芳草地小学"},
    {"H", "和平里小学"}, {"H", "海淀实验中学"}, {"J", "建华小学"}, {"L", "柳荫街小学"}, {"S", "史家小学"},
    {"S", "实验第一小学"}, {"X", "向阳小学"}, {"X", "新星中学"}, {"Y", "育才学校"}, {"Y", "育英中学"},
    {"Z", "中关村第一小学"}};
  static final String COMP_TIME = "9:00-18:00", TELEPHONE = "400-800-1234", DEFAULT_AVATAR = "/img/avatar_default.png";
  static final byte[] PNG = Base64.getDecoder().decode(
    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

  private final Map<String, Api> routes = new HashMap<>();
  private final Map<Integer, User> users = new LinkedHashMap<>();
  private final Map<String, Code> codes = new HashMap<>();
  private final Map<String, Integer> cards = new HashMap<>(); // card id -> user id (0 = not used yet)
  private final Map<String, byte[]> files = new HashMap<>();
  private final List<Course> courses = new ArrayList<>();
  private final Map<Integer, LinkedList<Integer>> history = new HashMap<>();
  private final List<Map<String, Object>> messages = new ArrayList<>(), help = new ArrayList<>(), teachers = new ArrayList<>(), menu = new ArrayList<>();
  private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>(); // by order_number
  private final List<String[]> feedback = new ArrayList<>();
  private final Random rnd = new Random();
  private int nextUser = 1, nextOrder = 1, nextCard = 1001, nextFile = 1;
  private long codeTtl = 5 * 60 * 1000L;
  private HttpServer http;
  private ExecutorService pool;

  // --- public API

  /** Starts a server with fresh seed state on 127.0.0.1:port (0 = any free port). */
  public static AppServer start(int port) {
    AppServer server = new AppServer();
    server.seed();
    server.routes();
    try {
      server.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
    } catch (IOException e) { throw new UncheckedIOException(e); }
    server.pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "app-server"); t.setDaemon(true); return t; });
    server.http.setExecutor(server.pool);
    server.http.createContext("/", server::handle);
    server.http.start();
    return server;
  }

  public int port() { return http.getAddress().getPort(); }

  public void stop() { http.stop(0); pool.shutdownNow(); }

  /** Test hook: the code currently valid for (phone, type), or null (what the text message carried). */
  public synchronized String lastCode(String phone, String type) {
    Code c = codes.get(phone + "|" + type);
    return c == null || c.expires < ms() ? null : c.code;
  }

  /** Test hook: how long new verification codes stay valid (default 5 minutes). */
  public synchronized void setCodeTtlMillis(long ms) { codeTtl = ms; }

  public static void main(String[] args) {
    AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    System.out.println("AppServer (stand-in app server) listening on http://127.0.0.1:" + server.port() + "/interfaces/");
    System.out.println("demo account: 13800000000 / abc123");
  }

  // --- seed data

  private void seed() {
    newUser("13800000000", "abc123", "小明爸爸", "男", "110101198501011234", "/img/avatar1.png");
    newUser("13900000000", "123456", "李老师", "女", "110101199002023456", "/img/avatar2.png");
    String[] subj = {"趣味数学", "快乐识字", "英语启蒙", "科学实验", "创意美术", "少儿编程", "围棋入门", "口才表演"};
    String[] lvl = {"入门班", "基础班", "提高班", "精英班"};
    for (int i = 1; i <= 32; i++) {
      Course c = new Course();
      c.id = i; c.name = subj[(i - 1) % subj.length] + lvl[(i - 1) / subj.length];
      c.cate = (i - 1) % CATES.length + 1; c.grade = (i - 1) % GRADES.length + 1; c.diff = (i - 1) % DIFFS.length + 1;
      c.range = c.grade <= 3 ? "3-6岁" : c.grade <= 6 ? "6-9岁" : "9-12岁";
      c.visits = 10 + (i * 37) % 190; c.recommend = i % 5 == 1 && i <= 16;
      courses.add(c);
    }
    history(1).add(5); history(1).add(2);
    String[] teacherNames = {"王老师", "李老师", "张老师", "刘老师", "陈老师", "赵老师"};
    String[] teacherSubjects = {"数学", "语文", "英语", "科学", "美术", "编程"};
    for (int i = 1; i <= teacherNames.length; i++)
      teachers.add(m("id", i, "title", teacherNames[i - 1] + " · " + teacherSubjects[i - 1], "art_img", "/img/teacher" + i + ".png",
        "abstract", "从事少儿" + teacherSubjects[i - 1] + "教学" + (5 + i) + "年，擅长启发式教学。"));
    int[][] menuIds = {{101, 3}, {1, 0}, {4, 0}, {102, 1}, {103, 2}}; // {id, cate_model}; for cate_model 0 the id is a cate_id
    String[] menuNames = {"名师团队", CATES[0] + "课程", CATES[3] + "课程", "机构介绍", "招生简章"};
    for (int i = 0; i < menuIds.length; i++) menu.add(m("id", menuIds[i][0], "cate_model", menuIds[i][1], "cate_name", menuNames[i], "cate_img", "/img/menu" + menuIds[i][0] + ".png"));
    String[] topics = {"课程更新通知", "缴费提醒", "假期安排", "新课上线", "系统维护公告"};
    for (int i = 1; i <= 13; i++) {
      String t = topics[(i - 1) % topics.length] + "（第" + i + "期）";
      messages.add(m("id", i, "title", t, "abstract", t + "：请留意相关安排。",
        "create_time", String.format("2024-%02d-%02d 09:%02d", 3 + (i - 1) / 28, (i - 1) % 28 + 1, i),
        "html", "<p><b>" + t + "</b></p><p>各位家长：" + t + "，详情请咨询客服 " + TELEPHONE + "。</p>"));
    }
    String[][] qa = {{"如何注册？", "填写手机号和验证码，上传身份证照片后完成注册。"}, {"忘记密码？", "在登录页点“忘记密码”，用验证码重设。"},
      {"如何换绑手机号？", "先验证原手机号，再验证新手机号。"}, {"如何筛选课程？", "按分类、年级和难度筛选。"},
      {"学习记录在哪？", "“我的-学习记录”，长按可删除。"}, {"如何缴费？", "填写学生信息、选择学校，提交订单后支付。"},
      {"缴费记录在哪？", "“我的-缴费记录”。"}, {"订单已关闭？", "超时未支付的订单会关闭，请重新提交。"},
      {"如何联系客服？", "“我的-联系客服”。"}, {"护眼提醒是什么？", "使用一段时间后提醒孩子休息。"},
      {"如何改头像昵称？", "在“个人资料”中修改。"}, {"如何注销账号？", "在“个人资料”底部点“注销账号”。"}};
    for (String[] x : qa) help.add(m("title", x[0], "abstract", x[1]));
    addOrder(1, "202403011020300001", "1200.00", "110101201501011234", "一年级", "张小明", "男", "安定小学", "已支付", "2024-03-01 10:20:30");
    addOrder(1, "202403051508120002", "800.00", "110101201501011234", "一年级", "张小明", "男", "安定小学", "已关闭", "2024-03-05 15:08:12");
  }

  // --- routes

  private void on(String path, Api api) { routes.put(path, api); }

  private void routes() {
    on("Member/get_code", r -> {
      String type = r.need("type", "验证码类型"), phone = phone(r.need("user_phone", "手机号"));
      String label = type.equals("reg") ? "注册" : type.equals("find") ? "找回密码" : type.equals("update") ? "验证原手机号" : type.equals("change") ? "绑定新手机号" : null;
      if (label == null) throw err(400, "未知的验证码类型：" + type);
      boolean mustBeNew = type.equals("reg") || type.equals("change");
      if (mustBeNew && byPhone(phone) != null) throw err(409, "该手机号已注册");
      if (!mustBeNew && byPhone(phone) == null) throw err(404, "该手机号未注册");
      Code c = new Code();
      c.code = String.format("%06d", rnd.nextInt(1000000));
      c.expires = ms() + codeTtl;
      codes.put(phone + "|" + type, c);
      System.out.println("[短信] 发往 " + phone + "：您的验证码是 " + c.code + "（" + label + "），" + Math.max(1, codeTtl / 60000) + "分钟内有效，请勿泄露。");
      return ok("验证码已发送", m("phone", phone));
    });
    on("member/card", r -> {
      Upload f = file(r, "font_card", "身份证正面照片"), b = file(r, "reverse_card", "身份证反面照片");
      String id = "C" + nextCard++;
      store("card/" + id + "_front", f); store("card/" + id + "_reverse", b);
      cards.put(id, 0);
      return ok("上传成功", m("id", id));
    });
    on("Member/reg", r -> {
      String phone = phone(r.need("user_phone", "手机号")), code = r.need("code", "验证码"), pw = pwd(r.need("password", "密码"));
      String name = r.need("user_name", "姓名"), card = r.need("card", "身份证号"), cid = r.need("id", "身份证照片id");
      if (!card.matches("\\d{17}[\\dXx]")) throw err(400, "身份证号须为18位");
      if (byPhone(phone) != null) throw err(409, "该手机号已注册");
      Integer cardUser = cards.get(cid);
      if (cardUser == null) throw err(404, "身份证照片id不存在，请重新上传");
      if (cardUser != 0) throw err(409, "该身份证照片已被使用");
      checkCode(phone, "reg", code);
      User u = newUser(phone, pw, name, "", card.toUpperCase(), DEFAULT_AVATAR);
      cards.put(cid, u.id);
      return ok("注册成功", m("user_id", u.id));
    });
    on("Member/login", r -> {
      String phone = r.need("user_phone", "手机号"), pw = r.need("password", "密码");
      User u = byPhone(phone);
      if (u == null) throw err(404, "该手机号未注册");
      if (!u.password.equals(pw)) throw err(401, "密码错误");
      return ok("登录成功", m("user_id", u.id, "nickname", u.nickname, "user_avatar", u.avatar, "user_phone", u.phone));
    });
    on("member/find", r -> {
      String phone = r.need("user_phone", "手机号"), code = r.need("code", "验证码"), pw = pwd(r.need("password", "新密码"));
      User u = byPhone(phone);
      if (u == null) throw err(404, "该手机号未注册");
      checkCode(phone, "find", code);
      u.password = pw;
      return ok("密码修改成功", "");
    });
    on("member/update", r -> {
      User u = user(r, "id");
      String phone = r.need("user_phone", "原手机号"), code = r.need("code", "验证码");
      if (!phone.equals(u.phone)) throw err(400, "手机号与账号绑定的手机号不一致");
      checkCode(phone, "update", code);
      u.verifiedUntil = ms() + codeTtl;
      return ok("验证成功", "");
    });
    on("member/news_phone", r -> {
      User u = user(r, "id");
      String phone = phone(r.need("user_phone", "新手机号")), code = r.need("code", "验证码");
      if (u.verifiedUntil < ms()) throw err(403, "请先验证原手机号");
      if (phone.equals(u.phone)) throw err(400, "新手机号不能与原手机号相同");
      if (byPhone(phone) != null) throw err(409, "该手机号已注册");
      checkCode(phone, "change", code);
      u.phone = phone; u.verifiedUntil = 0;
      return ok("手机号修改成功", phone);
    });
    on("member/update_name", r -> {
      User u = user(r, "id");
      String n = r.need("user_name", "昵称");
      if (n.length() > 20) throw err(400, "昵称不能超过20个字");
      u.nickname = n;
      return ok("昵称修改成功", n);
    });
    on("member/update_sex", r -> {
      User u = user(r, "id");
      u.sex = sex(r.need("user_sex", "性别"));
      return ok("性别修改成功", u.sex);
    });
    on("member/update_avatar", r -> {
      User u = user(r, "id");
      u.avatar = store("avatar/" + u.id + "_" + nextFile++, file(r, "picUrl", "头像图片"));
      return ok("头像修改成功", u.avatar);
    });
    on("member/update_info", r -> {
      User u = user(r, "id");
      return ok(m("result", m("nickname", u.nickname, "user_avatar", u.avatar, "user_phone", u.phone, "user_sex", u.sex, "card", u.card)));
    });
    on("member/my", r -> {
      User u = user(r, "id");
      return ok(m("comp_time", COMP_TIME, "telephone", TELEPHONE, "result", m("nickname", u.nickname, "user_avatar", u.avatar, "user_phone", u.phone)));
    });
    on("index/cancel", r -> {
      User u = user(r, "id");
      users.remove(u.id); history.remove(u.id);
      return ok("注销成功", null);
    });
    on("member/message", r -> {
      User u = user(r, "id");
      String c = r.need("content", "反馈内容");
      if (c.length() > 500) throw err(400, "反馈内容不能超过500字");
      feedback.add(new String[]{String.valueOf(u.id), c, now()});
      return ok("提交成功，感谢您的反馈", "");
    });
    on("Course/classfiy", r -> {
      List<Object> cs = new ArrayList<>(), gs = new ArrayList<>(), ds = new ArrayList<>();
      for (int i = 0; i < CATES.length; i++) cs.add(m("cate_id", i + 1, "cate_name", CATES[i]));
      for (int i = 0; i < GRADES.length; i++) gs.add(m("grade_id", i + 1, "title", GRADES[i]));
      for (int i = 0; i < DIFFS.length; i++) ds.add(m("difficulty_id", i + 1, "rank_name", DIFFS[i]));
      return ok(m("course", cs, "grade", gs, "difficulty", ds));
    });
    on("Course/lst", r -> {
      int page = r.num("page", 1);
      int cate = filter(r, "cate_id", CATES.length, "分类"), grade = filter(r, "grade_id", GRADES.length, "年级"), diff = filter(r, "difficulty_id", DIFFS.length, "难度");
      List<Object> items = new ArrayList<>();
      for (Course c : courses)
        if ((cate == 0 || c.cate == cate) && (grade == 0 || c.grade == grade) && (diff == 0 || c.diff == diff)) items.add(item(c));
      return ok(m("title", cate == 0 ? "" : CATES[cate - 1], "data", page(items, page)));
    });
    on("Course/detail", r -> {
      Course c = course(r.needNum("class_id", "课程id"));
      c.visits++;
      User u = optUser(r.s("user_id"));
      if (u != null) { LinkedList<Integer> h = history(u.id); h.remove((Integer) c.id); h.addFirst(c.id); }
      String b = base() + "/pages/course/" + c.id;
      return ok(m("id", c.id, "course_name", c.name, "title", c.name, "abstract", "本课程面向" + GRADES[c.grade - 1] + "学员，难度：" + DIFFS[c.diff - 1] + "。",
        "abstract2", CATES[c.cate - 1] + "班，小班授课，每班不超过12人。", "content", "<p>" + c.name + "课程介绍</p>",
        "picurl", "/img/course" + c.id + ".png", "art_img", "/img/teacher" + ((c.id - 1) % 6 + 1) + ".png",
        "video_url", base() + "/media/course" + c.id + ".mp4", "detail_url", b + "/detail", "introduce_url", b + "/intro",
        "range", c.range, "range_people", "适合" + GRADES[c.grade - 1] + "学员", "sweet", "★★★★★☆☆".substring(3 - c.diff, 8 - c.diff), "visit_num", c.visits));
    });
    on("member/history", r -> {
      User u = user(r, "user_id");
      List<Object> items = new ArrayList<>();
      for (Integer id : history(u.id)) items.add(item(course(id)));
      return ok(page(items, r.num("page", 1)));
    });
    on("member/history_del", r -> {
      User u = user(r, "user_id");
      int id = r.needNum("class_id", "课程id");
      if (!history(u.id).remove((Integer) id)) throw err(404, "该学习记录不存在");
      return ok("删除成功", null);
    });
    on("system/index", r -> {
      user(r, "uid");
      List<Object> items = new ArrayList<>();
      for (int i = messages.size() - 1; i >= 0; i--) items.add(pick(messages.get(i), "id", "title", "abstract", "create_time"));
      return ok(m("result", page(items, r.num("page", 1))));
    });
    on("System/detail", r -> {
      Map<String, Object> x = find(messages, r.needNum("id", "消息id"), "消息不存在");
      return ok(m("result", m("title", x.get("title"), "create_time", x.get("create_time"), "abstract", x.get("html"))));
    });
    on("help/index", r -> ok(m("result", page(new ArrayList<Object>(help), r.num("page", 1)))));
    on("index/index2", r -> {
      List<Object> rec = new ArrayList<>();
      for (Course c : courses)
        if (c.recommend) rec.add(m("id", String.valueOf(c.id), "picurl", "/img/course" + c.id + ".png", "video_url", base() + "/media/course" + c.id + ".mp4",
          "course_name", c.name, "range", c.range, "visit_num", String.valueOf(c.visits)));
      List<Object> banner = Arrays.<Object>asList(
        m("id", 1, "type", 1, "class_id", "2", "ad_img", "/img/banner1.png"),
        m("id", 2, "type", 2, "class_id", "5", "ad_img", "/img/banner2.png"),
        m("id", 3, "type", 3, "class_id", base() + "/pages/activity", "ad_img", "/img/banner3.png"));
      return ok(m("header", "首页", "title", "精品推荐", "url", base() + "/pages/home", "banner", banner, "menu", menu, "recommend", rec));
    });
    on("index/news", r -> {
      int id = r.needNum("id", "栏目id"), model = r.num("cate_model", 0);
      Map<String, Object> menuItem = null;
      for (Map<String, Object> x : menu) if (x.get("id").equals(id) && x.get("cate_model").equals(model) && model != 0) menuItem = x;
      if (menuItem == null) throw err(404, "栏目不存在");
      if (model == 3) {
        List<Object> teacherItems = new ArrayList<>();
        for (Map<String, Object> t : teachers) teacherItems.add(pick(t, "id", "title", "art_img", "abstract"));
        return ok(m("header", menuItem.get("cate_name"), "url", "", "result", teacherItems));
      }
      return ok(m("header", menuItem.get("cate_name"), "url", base() + "/pages/news/" + id, "result", new ArrayList<Object>()));
    });
    on("index/news_detail", r -> {
      Map<String, Object> t = find(teachers, r.needNum("id", "教师id"), "教师不存在");
      Map<String, Object> res = pick(t, "id", "title", "art_img", "abstract");
      res.put("url", base() + "/pages/teacher/" + t.get("id"));
      return ok(m("header", "教师详情", "result", res));
    });
    on("member/service", r -> ok(m("comp_time", COMP_TIME, "content", base() + "/pages/kf", "telephone", TELEPHONE)));
    on("system/time", r -> ok(30));
    on("order/index", r -> {
      List<Object> sch = new ArrayList<>();
      for (String[] s : SCHOOLS) sch.add(s[1]);
      return ok(m("sex", Arrays.asList("男", "女"), "grade", Arrays.asList(GRADES), "school", sch));
    });
    on("order/school", r -> {
      String kw = r.s("keywords");
      TreeMap<String, List<Object>> g = new TreeMap<>();
      for (String[] s : SCHOOLS)
        if (s[1].contains(kw)) g.computeIfAbsent(s[0], k -> new ArrayList<>()).add(m("title", s[1]));
      List<Object> out = new ArrayList<>();
      for (Map.Entry<String, List<Object>> e : g.entrySet()) out.add(m("id", e.getKey(), "list", e.getValue()));
      return ok(out.isEmpty() ? "没有找到相关学校" : "", out);
    });
    on("order/accept", r -> {
      String price = r.need("price", "金额"), card = r.need("card", "证件号"), grade = r.need("grade", "年级"), name = r.need("name", "姓名");
      String sex = sex(r.need("sex", "性别")), school = r.need("school", "学校");
      User u = user(r, "id");
      BigDecimal p;
      try { p = new BigDecimal(price); } catch (NumberFormatException e) { throw err(400, "金额格式不正确：" + price); }
      if (p.signum() <= 0) throw err(400, "金额必须大于0");
      String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextOrder);
      addOrder(u.id, no, p.setScale(2, RoundingMode.HALF_UP).toPlainString(), card, grade, name, sex, school, "待支付", now());
      return ok("订单已提交", m("order_number", no));
    });
    on("order/confilm", r -> ok(pick(order(r.need("order_number", "订单号")), "price", "school", "grade", "sex", "name", "card")));
    on("Payment/ali_pay", r -> {
      Map<String, Object> o = order(r.need("order_number", "订单号"));
      if (!o.get("status").equals("待支付")) throw err(409, "订单" + o.get("status") + "，不能支付");
      String orderString = "method=alipay.trade.app.pay&charset=utf-8&timestamp=" + enc(now()) + "&out_trade_no=" + o.get("order_number")
        + "&total_amount=" + o.get("price") + "&subject=" + enc("学费-" + o.get("school") + "-" + o.get("name"));
      return ok(m("orderString", orderString));
    });
    on("Ali/record", r -> {
      User u = user(r, "uid");
      List<Object> items = new ArrayList<>();
      for (Map<String, Object> o : orders.values()) if (o.get("uid").equals(u.id)) items.add(0, pick(o, "id", "name", "price", "status", "create_time"));
      return ok(page(items, r.num("page", 1)));
    });
    on("Ali/detail", r -> ok(pick(find(new ArrayList<>(orders.values()), r.needNum("id", "订单id"), "订单不存在"),
      "price", "create_time", "order_number", "school", "grade", "sex", "name", "card")));
  }

  // --- state helpers

  private User newUser(String phone, String pw, String nick, String sex, String card, String avatar) {
    User u = new User();
    u.id = nextUser++; u.phone = phone; u.password = pw; u.nickname = nick; u.sex = sex; u.card = card; u.avatar = avatar;
    users.put(u.id, u);
    return u;
  }

  private void addOrder(int uid, String no, String price, String card, String grade, String name, String sex, String school, String status, String time) {
    orders.put(no, m("id", nextOrder++, "uid", uid, "order_number", no, "price", price, "card", card, "grade", grade, "name", name,
      "sex", sex, "school", school, "status", status, "create_time", time));
  }

  private User byPhone(String phone) {
    for (User u : users.values()) if (u.phone.equals(phone)) return u;
    return null;
  }

  private User optUser(String id) {
    try { return users.get(Integer.valueOf(id)); } catch (NumberFormatException e) { return null; }
  }

  private User user(Req r, String key) {
    User u = optUser(r.need(key, "用户id"));
    if (u == null) throw err(404, "用户不存在");
    return u;
  }

  private Course course(int id) {
    if (id < 1 || id > courses.size()) throw err(404, "课程不存在：" + id);
    return courses.get(id - 1);
  }

  private Map<String, Object> order(String no) {
    Map<String, Object> o = orders.get(no);
    if (o == null) throw err(404, "订单不存在：" + no);
    return o;
  }

  private LinkedList<Integer> history(int uid) { return history.computeIfAbsent(uid, k -> new LinkedList<>()); }

  private void checkCode(String phone, String type, String code) {
    String key = phone + "|" + type;
    Code c = codes.get(key);
    if (c == null) throw err(403, "请先获取验证码");
    if (c.expires < ms()) { codes.remove(key); throw err(403, "验证码已过期，请重新获取"); }
    if (!c.code.equals(code)) {
      if (++c.tries >= 5) { codes.remove(key); throw err(403, "验证码错误次数过多，请重新获取"); }
      throw err(403, "验证码错误");
    }
    codes.remove(key);
  }

  private String store(String name, Upload f) {
    String ext = f.filename.contains(".") ? f.filename.substring(f.filename.lastIndexOf('.') + 1).toLowerCase() : "";
    if (!ext.matches("[a-z0-9]{1,5}")) ext = "jpg";
    String path = "/uploads/" + name + "." + ext;
    files.put(path, f.bytes);
    return path;
  }

  private String base() { return "http://127.0.0.1:" + port(); }

  private static int filter(Req r, String k, int n, String label) {
    int v = r.num(k, 0);
    if (v < 0 || v > n) throw err(404, label + "不存在：" + v);
    return v;
  }

  private static Map<String, Object> item(Course c) {
    return m("id", c.id, "course_name", c.name, "range", c.range, "visit_num", c.visits, "picurl", "/img/course" + c.id + ".png");
  }

  private static Map<String, Object> find(List<Map<String, Object>> list, int id, String msg) {
    for (Map<String, Object> x : list) if (x.get("id").equals(id)) return x;
    throw err(404, msg + "：" + id);
  }

  private static Map<String, Object> pick(Map<String, Object> x, String... keys) {
    Map<String, Object> o = new LinkedHashMap<>();
    for (String k : keys) o.put(k, x.get(k));
    return o;
  }

  private static Map<String, Object> page(List<Object> all, int page) {
    if (page < 1) page = 1;
    int total = all.size(), per = 10, last = Math.max(1, (total + per - 1) / per);
    int from = Math.min(total, (page - 1) * per), to = Math.min(total, from + per);
    return m("total", total, "per_page", per, "current_page", page, "last_page", last, "data", new ArrayList<>(all.subList(from, to)));
  }

  private static String check(String v, boolean good, String msg) { if (!good) throw err(400, msg); return v; }
  private static String phone(String p) { return check(p, p.matches("1\\d{10}"), "手机号格式不正确：" + p); }
  private static String sex(String s) { return check(s, s.matches("[男女]"), "性别只能是“男”或“女”"); }
  private static String pwd(String p) { return check(p, p.matches("[0-9A-Za-z]{6,16}"), "密码须为6-16位字母或数字"); }

  private static Upload file(Req r, String k, String label) {
    Upload f = r.files.get(k);
    if (f == null || f.bytes.length == 0) throw err(400, "请上传" + label + "（文件 " + k + "）");
    return f;
  }

  private static long ms() { return System.currentTimeMillis(); }
  private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
  private static String enc(String s) { try { return URLEncoder.encode(s, "UTF-8"); } catch (UnsupportedEncodingException e) { throw new RuntimeException(e); } }
  private static ApiError err(int code, String msg) { return new ApiError(code, msg); }

  static Map<String, Object> m(Object... kv) {
    Map<String, Object> o = new LinkedHashMap<>();
    for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
    return o;
  }

  static Map<String, Object> ok(Object data) { return ok("成功", data); }
  static Map<String, Object> ok(String msg, Object data) {
    Map<String, Object> o = m("code", 200, "message", msg);
    if (data != null) o.put("data", data);
    return o;
  }

  // --- HTTP

  private void handle(HttpExchange ex) {
    try {
      String path = ex.getRequestURI().getPath().replaceAll("(.)/+$", "$1");
      String name = path.startsWith("/interfaces/") ? path.substring(12) : null;
      String title = "regist/index".equals(name) ? "用户服务协议" : "regist/ysxy".equals(name) ? "隐私协议" : "about/index".equals(name) ? "关于我们"
        : path.startsWith("/pages/") ? "页面 " + path.substring(7) : null;
      byte[] file;
      synchronized (this) { file = files.get(path); }
      if (title != null) send(ex, 200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
        + "</title></head><body><h1>" + esc(title) + "</h1><p>此页面由替身服务器提供。</p></body></html>");
      else if (name != null) {
        Api api = routes.get(name);
        Map<String, Object> resp;
        try {
          if (api == null) throw err(404, "接口不存在：" + name);
          Req r = parse(ex);
          synchronized (this) { resp = api.call(r); }
        } catch (ApiError e) { resp = m("code", e.code, "message", e.getMessage()); }
        send(ex, 200, "application/json", json(resp));
      } else if (file != null) send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", file);
      else if (path.startsWith("/img/")) send(ex, 200, "image/png", PNG);
      else send(ex, 404, "text/plain", "not found: " + path);
    } catch (Throwable t) {
      try { send(ex, 200, "application/json", json(m("code", 500, "message", "服务器内部错误：" + t))); } catch (IOException ignored) { }
    } finally {
      ex.close();
    }
  }

  private static void send(HttpExchange ex, int status, String type, Object body) throws IOException {
    byte[] b = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", body instanceof byte[] ? type : type + "; charset=utf-8");
    boolean head = ex.getRequestMethod().equals("HEAD");
    ex.sendResponseHeaders(status, head ? -1 : b.length);
    if (!head) ex.getResponseBody().write(b);
  }

  private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

  private static Req parse(HttpExchange ex) throws IOException {
    Req r = new Req();
    form(ex.getRequestURI().getRawQuery(), r.params);
    ByteArrayOutputStream bodyOut = new ByteArrayOutputStream();
    InputStream in = ex.getRequestBody();
    byte[] buf = new byte[8192];
    for (int n; (n = in.read(buf)) > 0; ) bodyOut.write(buf, 0, n);
    byte[] body = bodyOut.toByteArray();
    String contentType = ex.getRequestHeaders().getFirst("Content-Type");
    contentType = contentType == null ? "" : contentType.toLowerCase();
    String text = new String(body, StandardCharsets.UTF_8).trim();
    if (body.length == 0) return r;
    if (contentType.startsWith("multipart/")) {
      Matcher boundary = Pattern.compile("(?i)boundary=(?:\"([^\"]+)\"|([^;\\s]+))").matcher(ex.getRequestHeaders().getFirst("Content-Type"));
      if (!boundary.find()) throw err(400, "multipart 请求缺少 boundary");
      multipart(body, boundary.group(1) != null ? boundary.group(1) : boundary.group(2), r);
    } else if (contentType.contains("json") || (!contentType.contains("urlencoded") && text.startsWith("{"))) {
      Object o;
      try { Json j = new Json(text); o = j.val(); j.ws(); if (j.i != text.length()) throw new IllegalArgumentException(); }
      catch (RuntimeException e) { throw err(400, "请求体不是合法的JSON"); }
      if (!(o instanceof Map)) throw err(400, "JSON请求体必须是对象");
      for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
        Object v = e.getValue();
        r.params.put((String) e.getKey(), v == null ? "" : v instanceof String ? (String) v : json(v));
      }
    } else form(new String(body, StandardCharsets.UTF_8), r.params);
    return r;
  }

  private static void form(String s, Map<String, String> out) throws UnsupportedEncodingException {
    if (s == null || s.isEmpty()) return;
    for (String kv : s.split("&")) {
      if (kv.isEmpty()) continue;
      int i = kv.indexOf('=');
      String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
      out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
    }
  }

  private static void multipart(byte[] body, String boundary, Req r) {
    byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), crlf2 = {'\r', '\n', '\r', '\n'};
    byte[] b = new byte[body.length + 2];
    b[0] = '\r'; b[1] = '\n';
    System.arraycopy(body, 0, b, 2, body.length);
    for (int pos = indexOf(b, delim, 0), next; pos >= 0; pos = next) {
      int start = pos + delim.length + 2; // skip the CRLF (or "--" of the closing delimiter)
      next = indexOf(b, delim, start);
      int headersEnd = indexOf(b, crlf2, start);
      if (next < 0 || headersEnd < 0 || headersEnd > next) break;
      String headers = new String(b, start, headersEnd - start, StandardCharsets.UTF_8), name = attr(headers, "name"), filename = attr(headers, "filename");
      byte[] content = Arrays.copyOfRange(b, headersEnd + 4, next);
      if (name == null) continue;
      if (filename != null) r.files.put(name, new Upload(filename, content));
      else r.params.put(name, new String(content, StandardCharsets.UTF_8));
    }
  }

  private static String attr(String headers, String name) {
    Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + name + "=(?:\"([^\"]*)\"|([^;\\s]*))").matcher(headers);
    return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
  }

  private static int indexOf(byte[] a, byte[] b, int from) {
    outer:
    for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
      for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
      return i;
    }
    return -1;
  }

  // --- JSON

  static String json(Object o) { StringBuilder b = new StringBuilder(); write(o, b); return b.toString(); }

  private static void write(Object o, StringBuilder b) {
    if (o == null || o instanceof Number || o instanceof Boolean) { b.append(o); return; }
    if (!(o instanceof Map || o instanceof Collection)) { quote(o.toString(), b); return; }
    boolean map = o instanceof Map, first = true;
    b.append(map ? '{' : '[');
    for (Object x : map ? ((Map<?, ?>) o).entrySet() : (Collection<?>) o) {
      if (!first) b.append(',');
      first = false;
      if (map) { quote(String.valueOf(((Map.Entry<?, ?>) x).getKey()), b); b.append(':'); x = ((Map.Entry<?, ?>) x).getValue(); }
      write(x, b);
    }
    b.append(map ? '}' : ']');
  }

  private static void quote(String s, StringBuilder b) {
    b.append('"');
    for (char c : s.toCharArray()) {
      if (c == '"' || c == '\\') b.append('\\').append(c);
      else if (c == '\n') b.append("\\n");
      else if (c < 0x20 || c == 0x2028 || c == 0x2029) b.append(String.format("\\u%04x", (int) c));
      else b.append(c);
    }
    b.append('"');
  }

  /** Minimal JSON reader for request bodies: objects, arrays, strings, numbers (kept as text), literals. */
  static class Json {
    final String s; int i;
    Json(String s) { this.s = s; }
    void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }
    void expect(char c) { ws(); if (s.charAt(i++) != c) throw new IllegalArgumentException("expected " + c); }
    Object val() {
      ws();
      char c = s.charAt(i);
      if (c == '{' || c == '[') {
        i++;
        boolean obj = c == '{';
        char close = obj ? '}' : ']';
        Map<String, Object> o = new LinkedHashMap<>();
        List<Object> a = new ArrayList<>();
        ws();
        if (s.charAt(i) == close) { i++; return obj ? o : a; }
        while (true) {
          if (obj) { ws(); String k = str(); expect(':'); o.put(k, val()); } else a.add(val());
          ws();
          char d = s.charAt(i++);
          if (d == close) return obj ? o : a;
          if (d != ',') throw new IllegalArgumentException();
        }
      }
      if (c == '"') return str();
      int st = i;
      while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) i++;
      String t = s.substring(st, i);
      if (t.equals("null")) return null;
      if (t.equals("true") || t.equals("false")) return Boolean.valueOf(t);
      new BigDecimal(t);
      return t;
    }
    String str() {
      expect('"');
      StringBuilder b = new StringBuilder();
      while (true) {
        char c = s.charAt(i++);
        if (c == '"') return b.toString();
        if (c != '\\') { b.append(c); continue; }
        char e = s.charAt(i++);
        switch (e) {
          case 'n': b.append('\n'); break;
          case 'r': b.append('\r'); break;
          case 't': b.append('\t'); break;
          case 'b': b.append('\b'); break;
          case 'f': b.append('\f'); break;
          case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
          default: b.append(e);
        }
      }
    }
  }
}
