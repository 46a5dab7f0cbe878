/*
 * Serializes a profile of three required integers at tags 0 to 2 and five optional settings at
 * tags 3 to 7. Each optional setting is written only when it differs from its field default.
 */
package Protocol.MSecCoral;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STSetProfile extends JceStruct {
    public int province = 0;
    public int city = 0;
    public int eoperator = 0;
    public int sim = 0;
    public long maxTaoCan = -1L;
    public int payDay = -1;
    public boolean flowSwitch = true;
    public int setForce = 255;

    @Override
    public JceStruct newInit() {
        return new STSetProfile();
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.province, 0);
        _os.write(this.city, 1);
        _os.write(this.eoperator, 2);
        // Each skip value here matches the field initializer above: sim 0, maxTaoCan -1, payDay
        // -1, flowSwitch true and setForce 255. readFrom falls back to the current value, so if
        // the two disagree, an omitted field decodes to a different value.
        if (this.sim != 0) {
            _os.write(this.sim, 3);
        }
        if (this.maxTaoCan != -1L) {
            _os.write(this.maxTaoCan, 4);
        }
        if (this.payDay != -1) {
            _os.write(this.payDay, 5);
        }
        if (!this.flowSwitch) {
            _os.write(this.flowSwitch, 6);
        }
        if (this.setForce != 255) {
            _os.write(this.setForce, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.province = _is.read(this.province, 0, true);
        this.city = _is.read(this.city, 1, true);
        this.eoperator = _is.read(this.eoperator, 2, true);
        this.sim = _is.read(this.sim, 3, false);
        this.maxTaoCan = _is.read(this.maxTaoCan, 4, false);
        this.payDay = _is.read(this.payDay, 5, false);
        // flowSwitch stays true when tag 6 is absent, because only false is ever written.
        this.flowSwitch = _is.read(this.flowSwitch, 6, false);
        this.setForce = _is.read(this.setForce, 7, false);
    }
}
