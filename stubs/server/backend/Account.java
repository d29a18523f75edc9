// Stand-in for the app's backend: one user's state (profile, current token, enrolments,
// collections, study records, read messages, points, sign-in and shares), kept in memory.
package backend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Account {
    final int id;
    final String mobile;
    String pwd = "";
    String nickName = "";
    String sex = "";
    String headPicMax = "";
    String currentEducation = "";
    String examPostgraduateTime = "";
    String undergraduateCollege = "";
    String undergraduateMajor = "";

    String token = "";      // the only token that still works; older ones answer 1002
    Map<String, String> pushDevice = new LinkedHashMap<>();   // the fields of the last push binding

    final Map<String, Long> enrolled = new LinkedHashMap<>();      // courseId -> enrol time
    final Map<Integer, String> collects = new LinkedHashMap<>();   // collectId -> courseId
    final Set<String> studied = new LinkedHashSet<>();              // courseIds, least recently studied first
    final Set<Integer> watched = new HashSet<>();                  // lecture ids played
    final Set<Integer> readMessages = new HashSet<>();
    final Set<String> claimed = new HashSet<>();                   // task and share rewards taken

    int points;
    final List<Map<String, Object>> ledger = new ArrayList<>();    // newest first
    String signDay = "";    // yyyyMMdd of the last sign-in
    int streak;
    int appShare;
    int courseShare;

    Account(int id, String mobile) {
        this.id = id;
        this.mobile = mobile;
    }

    static Account of(Catalog.Seed s) {
        Account a = new Account(s.id, s.mobile);
        a.pwd = orEmpty(s.pwd);
        a.nickName = orEmpty(s.nickName);
        a.sex = orEmpty(s.sex);
        a.headPicMax = orEmpty(s.headPicMax);
        a.currentEducation = orEmpty(s.currentEducation);
        a.examPostgraduateTime = orEmpty(s.examPostgraduateTime);
        a.undergraduateCollege = orEmpty(s.undergraduateCollege);
        a.undergraduateMajor = orEmpty(s.undergraduateMajor);
        return a;
    }

    static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    boolean infoComplete() {
        return !nickName.isEmpty() && !sex.isEmpty() && !currentEducation.isEmpty()
                && !examPostgraduateTime.isEmpty() && !undergraduateCollege.isEmpty() && !undergraduateMajor.isEmpty();
    }

    void addPoints(int type, int integral, long time) {
        points += integral;
        ledger.add(0, Catalog.map("accountEntryType", type, "integral", integral, "times", time));
    }

    void study(String courseId) {
        studied.remove(courseId);
        studied.add(courseId);
    }
}
