/*
 * Looks up localized texts in the mb/messages/Bundle resource bundle, loaded once when the class
 * initializes, and either returns them or prints them to standard output or standard error. Every
 * overload catches any exception from the lookup or from MessageFormat and prints the key followed
 * by " Not Found" to standard error. The overloads that return a value give back that same text
 * instead of failing. The overloads that take a format argument also pass the exception to
 * Utility.showException.
 */
package mb.messages;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import mb.utility.Utility;

/**
 * Definisce i metodi di utility per la localizzazione della UI
 * 
 * I messaggi di testo sono letti dal resource bundle di default
 * mb/messages/Bundle; se una chiave manca viene restituita la chiave
 * seguita da " Not Found".
 * 
 * @category Utility
 *
 */
public class Bundle {
    
    /* Attribute */
    private static final ResourceBundle bundle = ResourceBundle.getBundle("mb/messages/Bundle");
    /**
     * Used both in the stderr report and in the fallback value, so a failed lookup of "X" returns
     * "X Not Found".
     */
    private static String defaultString = " Not Found";
        
    /* Methods */
    
    public static String getString(String key){
       // ResourceBundle throws on a missing key, and the catch turns that into the fallback, so
       // callers get a String rather than an exception; a null key gives "null Not Found".
       try {
           return bundle.getString(key);
       } catch (Exception e) {
           System.err.println("Key "+ key + defaultString);
       }
       return key+defaultString;
   }
    
    public static String getString(String key, Object obj ){
        try {
            // An Integer is turned into its decimal text before formatting, so MessageFormat shows
            // it without the locale's grouping separators: 12345 stays "12345" rather than
            // "12,345" under an English locale.
            if (obj instanceof Integer)
                return MessageFormat.format(bundle.getString(key),""+((Integer)obj).intValue());
            else
                return MessageFormat.format(bundle.getString(key),obj);
        } catch (Exception e) {
            System.err.println("Key "+ key + defaultString);
            Utility.showException(e);
        }
        return key+defaultString;
    }
    
    /**
     * The array elements fill {0}, {1} and so on in order; placeholders with no matching element
     * are left in the text as written.
     */
    public static String getString(String key, Object[] obj ){
        try {
            return MessageFormat.format(bundle.getString(key),obj);
        } catch (Exception e) {
            System.err.println("Key "+ key + defaultString);
            Utility.showException(e);
        }
        return key+defaultString;
    }
    
    /**
     * Formats like getString(String, Object), but prints the result to standard error and returns
     * nothing.
     */
    public static void showError(String key,Object obj){
        String s;
        try {
            if (obj instanceof Integer)
                s = MessageFormat.format(bundle.getString(key),""+((Integer)obj).intValue());
            else
                s = MessageFormat.format(bundle.getString(key),obj);
            System.err.println(s);
        } catch (Exception e) {
            System.err.println("Key "+ key + defaultString);
            Utility.showException(e);
        }
    }
     
    public static void showError(String key,Object[] obj){
        String s;
        try {
            s = MessageFormat.format(bundle.getString(key),obj);
            System.err.println(s);
        } catch (Exception e) {
            System.err.println("Key "+ key + defaultString);
            Utility.showException(e);
        }
    }
    
    public static void showError(String key){
        try {
            System.err.println(bundle.getString(key));
        } catch (Exception e) {
            System.err.println("Key "+ key + defaultString);
        }
    }
    
    /**
     * The formatted text goes to standard output, while a missing key is still reported on
     * standard error.
     */
    public static void showOut(String key,Object[] obj){
        String s;
        try {
            s = MessageFormat.format(bundle.getString(key),obj);
            System.out.println(s);
        } catch (Exception e) {
            System.err.println("Key "+ key + defaultString);
            Utility.showException(e);
        }
    }
    
    public static void showOut(String key,String obj){
        String s;
        try {
            s = MessageFormat.format(bundle.getString(key),obj);
            System.out.println(s);
        } catch (Exception e) {
            System.err.println("Key "+ key + defaultString);
            Utility.showException(e);
        }
    }
    
    public static void showOut(String key){
        try {
            System.out.println(bundle.getString(key));
        } catch (Exception e) {
            System.err.println("Key "+ key + defaultString);
        }
    }
    
    public static void showDebug(String key ){
        
    }
    
    public static void main(String[] args) {
        // A String argument is not an Object[], so this call resolves to getString(String,
        // Object).
        System.out.println("sk  "+Bundle.getString("Pan_Skin_Tone","test"));
    }
}
