/*
 * Writes and reads encrypted rule files made of an optional header followed by a body that holds a
 * CommList of CommElementInfo under one key. writeRule2File wraps the list in a CommList, encodes
 * it as UTF-8 in a UniAttribute, encrypts it with TccCryptorJ and writes it after the header
 * bytes. loadAttributeFromFileWithHeader does the reverse: it reads the header, can check the
 * body's MD5 against it, then decrypts and decodes. readRule runs that loader and reports whether
 * the key yields a list.
 */
package pelmelix.fg.module.cleanV2.rule.international.rulfile.recordUtil;

import QQPIM.CommElementInfo;
import QQPIM.CommList;

import android.content.Context;

import com.qq.jce.wup.UniAttribute;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import pelmelix.common.PELMELIXContext;
import pelmelix.common.internal.utils.ConvertUtil;
import pelmelix.common.internal.utils.FileHeader;
import pelmelix.common.internal.utils.FileHeaderUtil;
import pelmelix.common.internal.utils.MD5Util;
import pelmelix.common.internal.utils.TccCryptorJ;

/**
 * 部分规则文件的存取。如签名规则，软件安装列表规则，白名单规则等····
 */
public class CommElementInfoWriteUtil {
	/**
	 * 将CommElementInfo写入文件，遵循file格式。
	 */
	public boolean writeRule2File(String filePath, String varName, FileHeader header, ArrayList<CommElementInfo> list){
		// Opening a FileOutputStream truncates any existing file, so a write that fails partway
		// leaves a short or empty file; any IOException makes the method return false.
		File localFile = new File(filePath);

		FileOutputStream ostream = null;
		try {
			ostream = new FileOutputStream(localFile);
			if (header != null) {
				byte[] writeByte = header.getHeaderBytes();
				ostream.write(writeByte);
			}

			CommList t = CommElementInfo2CommList(list);
			UniAttribute uniAttribute = new UniAttribute();
			uniAttribute.setEncodeName("UTF-8");
			uniAttribute.put(varName, t);
			byte[] dataoutTemp = uniAttribute.encode();

			// The body is encrypted only after encoding; loadAttributeFromFileWithHeader makes the
			// matching decrypt call with the same null second argument.
			byte[] dataout = TccCryptorJ.encrypt(dataoutTemp, null);
			ostream.write(dataout);

			ostream.flush();
			ostream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (ostream != null) {
				try {
					ostream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return true;
	}

	private CommList CommElementInfo2CommList(ArrayList<CommElementInfo> vctCommList) {
		CommList commList = new CommList();
		commList.vctCommList = vctCommList;
		return commList;
	}
	
	/**
	 * 判断规则文件是否正常
	 * @param filePath  待检测文件全目录
	 * @param varName   规则在文件中的键名
	 * @param checkMD5  是否验证文件MD5
	 * @return 能读出规则列表时为true
	 */
	public boolean readRule(String filePath, String varName, boolean checkMD5) {
		// The loader never returns null: a missing file, an MD5 mismatch or a decode failure each
		// give an empty UniAttribute, and an empty one leads to false below.
		UniAttribute uniattr = loadAttributeFromFileWithHeader(
				PELMELIXContext.getApplicaionContext(), filePath, "UTF-8", checkMD5);
		CommList list = null;
		try {
			// If the lookup throws, list stays null and the method returns false.
			list = (CommList) uniattr.getByClass(varName, new CommList());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (list == null || list.vctCommList == null) {
			return false;
		} else {
			return true;
		}
	}

	protected UniAttribute loadAttributeFromFileWithHeader(Context context,
			String filename, String encoding, boolean verify_md5) {
		UniAttribute uniattr = new UniAttribute();

		File localFile = null;

		localFile = new File(filename);

		if (!localFile.exists())
			return uniattr;

		FileInputStream istream = null;

		try {
			istream = new FileInputStream(localFile);

			// The header is consumed first, so the bytes left in the stream are only the encrypted
			// body, which is what the MD5 check and the decryption work on.
			FileHeader header = FileHeaderUtil.readHeader(istream);

			byte[] bb = new byte[istream.available()];
			istream.read(bb);

			// The digest is taken over the encrypted body, not the decoded data, and is compared
			// as a hex string against the digest stored in the header.
			if (verify_md5) {
				byte[] bmd5 = MD5Util.encrypt(bb);
				if (!ConvertUtil.bytesToHexString(bmd5).equals(
						ConvertUtil.bytesToHexString(header.mDigestMd5Str))) {
					return uniattr;
				}
			}

			byte[] dataout = TccCryptorJ.decrypt(bb, null);

			if (encoding != null && encoding.length() > 0)
				uniattr.setEncodeName(encoding);

			uniattr.decode(dataout);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (istream != null) {
				try {
					istream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return uniattr;
	}

}
