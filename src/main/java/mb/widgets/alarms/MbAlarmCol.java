package mb.widgets.alarms;

import java.util.ArrayList;

import mb.file.StatusFile;

import status.StatusLine;

/**
 * One column of the alarm table. It can be backed by several status registers that share one id.
 */
public class MbAlarmCol {
    private String title="Column";  //string to be showed
    private String idCommon; //if more than one register in this col
    private ArrayList<String> registersCommon;
    /**
     * Stays -1 until inferConfigFromIdCommon finds a matching status line.
     */
    private int indexCommon=-1; //if more than one register in this col
    /**
     * Public, static and not final, so changing it alters getRegisterSize for every column.
     */
    public static int REGISTER_SIZE=8; //register size in bits

    public MbAlarmCol() {
        registersCommon=new ArrayList<String>();
    }
    public void addRegisterCommon(String REGISTER){
        registersCommon.add(REGISTER);
    }
    public void removeRegistersCommon(){
        registersCommon.clear();
    }
    public String getRegisterCommon(int i){
        return registersCommon.get(i);
    }
    public String removeRegisterCommon(int i){
        return registersCommon.remove(i);
    }
    public ArrayList<String> getRegistersCommon() {
        return registersCommon;
    }
    
    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the idCommon
     */
    public String getIdCommon() {
        return idCommon;
    }

    /**
     * @param id the id to set
     */
    public void setIdCommon(String id) {
        this.idCommon = id;
    }

    /**
     * Does nothing while no id is set.
     */
    public void inferConfigFromId(){
        if(getIdCommon()!=null)
            inferConfigFromIdCommon(getIdCommon());
    }
    
    public int getRegisterSize(){
        return MbAlarmCol.REGISTER_SIZE;
    }
    
    /**
     * Looks up the status lines with the given register id and stores the index of the first one.
     * @param register 
     */
    private void inferConfigFromIdCommon(String register){
        
        ArrayList<String> registers=new ArrayList();
        ArrayList<StatusLine> slines=new ArrayList();
        for(StatusLine sline : StatusFile.getInstance().getStatusLinesUsed()){
            // Compares only the first register id of each status line. Every used line must have
            // at least one.
            if(sline.getRegisterIdArray()[0].equals(register)){
                    slines.add(sline);
                    registers.add(sline.getRegister());
            }
        }
            
        if(slines.size()>0){
            for(int i=0;i<registers.size();i++){
                String s=registers.get(i);
                // Keeps the last REGISTER_SIZE/4 characters. With 8 bits, "12AB" becomes "AB". A
                // string shorter than that throws.
                registers.set(i, s.substring(s.length()-getRegisterSize()/4, s.length()));
            }
            // The first match in status file order gives the index.
            setIndexCommon(slines.get(0).getIndex()); //x avere riferimento al primo elem. x dare messaggio x common 
        }else{
            // With no match, indexCommon keeps its previous value.
            System.err.println("Missing StatusLine in txt status file with register id '"+register+"'");
        }
    }

    /**
     * @return the indexCommon
     */
    public int getIndexCommon() {
        return indexCommon;
    }

    /**
     * @param indexCommon the indexCommon to set
     */
    public void setIndexCommon(int indexCommon) {
        this.indexCommon = indexCommon;
    }

  
}
