/*
 * Process-wide AdCache2 for plain AdEntry items, created lazily inside a synchronized getter.
 */
package ad.polling;

public class DefaultAdCache extends AdCache2<AdEntry>{
    public static DefaultAdCache instance = null;
    public DefaultAdCache(){

    }

    public static synchronized DefaultAdCache getInstance(){
        if(instance == null){
            instance = new DefaultAdCache();
        }
        return instance;
    }
}
