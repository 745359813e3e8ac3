package mb.file;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import mb.MbObject;
import mb.MbObjectInterface;
import mb.system.MbObjectManager;
import omni.ProgramTest;

/**
 * The shipped status file gives every id that the program's widgets are given a register line,
 * in the running configuration (5, DVB-T2) as the program lays the status out.
 */
class StatusFileTest extends ProgramTest {

    @Test
    void everyWidgetIdHasALine() throws Exception {
        startProgram();
        List<String> missing = onEdt(() -> {
            List<String> ids = new ArrayList<String>();
            for (MbObjectInterface o : MbObjectManager.getInstance().getMbObjectInterfaces()) {
                String id = o instanceof MbObject ? ((MbObject) o).getId() : null;
                if (id != null && !id.isEmpty() && StatusFile.getInstance().getStatusLine(id) == null) {
                    ids.add(id);
                }
            }
            return ids;
        });
        assertEquals(List.of(), missing);
    }
}
