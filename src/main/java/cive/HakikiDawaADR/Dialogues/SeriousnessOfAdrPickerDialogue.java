package cive.HakikiDawaADR.Dialogues;

import java.util.ArrayList;
import java.util.List;

import cive.HakikiDawaADR.dom.AdrSeverity;

/**
 * The English severity picker. Only its selection list is here: SeriousnessOfAdrListAdapter adds
 * each checked severity to adrSeverityList and removes it again when unchecked.
 */
public class SeriousnessOfAdrPickerDialogue {
    /**
     * Static, so the selection outlives each picker and is shared until someone clears it.
     */
    public static List<AdrSeverity> adrSeverityList = new ArrayList<>();
}
