/*
 * Value holder for one PLP row: id, start, block count and reserved2, all starting at 0. Its
 * equals method decides when UsedDynPanPlp treats a vector as changed and refreshes its display.
 */
package tormero.panels.dvbt2.modulation.usedParam.l1_post.dynamic.plp;

public class UsedDynPlpListObject
{
    private int plpId=0;
    private int plpStart=0;
    private int plpNumBlocks=0;
    private int reserved2=0;

    @Override
    public boolean equals(Object o)
    {
        // instanceof is false for null, so equals(null) returns false rather than throwing.
        if(!(o instanceof UsedDynPlpListObject))
        {
            return false;
        }
        else
        {
            UsedDynPlpListObject tmp=(UsedDynPlpListObject)o;

            // Only id, start and block count are compared; reserved2 is ignored, so rows that
            // differ only there are equal.
            if(tmp.getPlpId() != this.getPlpId())
            {
                return false;
            }
            if(tmp.getPlpStart() != this.getPlpStart())
            {
                return false;
            }
            if(tmp.getPlpNumBlocks() != this.getPlpNumBlocks())
            {
                return false;
            }
        }

        return true;
    }

    @Override
    public String toString()
    {
        // With plpId 3 this gives "PLP 3".
        return "PLP " + getPlpId();
    }
    
    public int getPlpId()
    {
        return plpId;
    }
    
    public void setPlpId(int id)
    {
        plpId=id;
    }
    
    public int getPlpStart()
    {
        return plpStart;
    }
    
    public void setPlpStart(int start)
    {
        plpStart=start;
    }
    
    public int getPlpNumBlocks()
    {
        return plpNumBlocks;
    }
    
    public void setPlpNumBlocks(int numblocks)
    {
        plpNumBlocks=numblocks;
    }
    
    public int getReserved2()
    {
        return reserved2;
    }

    public void setReserved2(int r2)
    {
        reserved2=r2;
    }
}
