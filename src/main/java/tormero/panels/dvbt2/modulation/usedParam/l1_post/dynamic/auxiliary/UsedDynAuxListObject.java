/*
 * Holds one auxiliary entry: an id, which is -1 until the constructor sets it, and auxPrivateDyn,
 * which starts at 0; toString gives "AUX " plus the id, e.g. "AUX 4".
 */
package tormero.panels.dvbt2.modulation.usedParam.l1_post.dynamic.auxiliary;

public class UsedDynAuxListObject 
{
    private int auxId=-1;
    private int auxPrivateDyn=0;

    public UsedDynAuxListObject(int id)
    {
        auxId=id;
    }

    @Override
    public String toString()
    {
        return "AUX " + getAuxId();
    }

    public int getAuxId()
    {
        return auxId;
    }

    public void setAuxId(int id)
    {
        auxId=id;
    }

    public int getAuxPrivateDyn()
    {
        return auxPrivateDyn;
    }

    public void setAuxPrivateDyn(int aux)
    {
        auxPrivateDyn=aux;
    }

}
