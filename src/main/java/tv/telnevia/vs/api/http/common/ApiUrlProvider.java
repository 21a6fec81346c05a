/*
 * Picks one of three fixed base URLs at random and saves the chosen index in SPStaticUtils
 * preferences, so the next call can avoid repeating it.
 */
package tv.telnevia.vs.api.http.common;

import com.blankj.utilcode.util.SPStaticUtils;

import java.util.Random;

public class ApiUrlProvider {
    private static final String[] HOSTS = new String[]{"https://api.host.example:4436/", "https://api1.host.example:4436/", "https://api2.host.example:4436/"};
    private static final String SWITCH_HOST_KEY = "KEY_SWITCH_HOST";

    // Picks a random host that differs from the last stored one and remembers its index.
    public static final String nextHost(){
        int hl = HOSTS.length;
        // -1 when nothing is saved yet, so on the first call any draw from 0 to 2 is accepted.
        int last = SPStaticUtils.getInt(SWITCH_HOST_KEY, -1);
        int index = 0;
        // Allows hl + 1 draws (4 for 3 hosts). With last = 1, draws of 1 then 2 save 2 and return
        // HOSTS[2]. If every draw equals last, index stays last and that host is returned with no
        // new write.
        for (int x=hl; x >= 0; x--){
            index = random().nextInt(hl);
            if (index == last){
                continue;
            }else {
                SPStaticUtils.put(SWITCH_HOST_KEY, index, false);
                break;
            }
        }
        return HOSTS[index];
    }

    /**
     * Built on the first call to random() and reused by every later call.
     */
    private static Random random;
    public static final Random random(){
        if (random  == null){
            random = new Random();
        }
        return random;
    }
}
