/*
 * Zips a file or directory tree into a sibling archive named after it plus .zip. The public
 * archive method opens the output stream and passes it to the private recursive archive. That
 * method walks directories depth first and writes each regular file as an entry named relative to
 * the base path.
 */
package jp.sf.amateras.rdiffbackup.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;

/**
 * Unicode対応zip圧縮を行うクラス
 */
public class ZipCompresser {

	private File baseFile;

	/**
	 * Absolute path of the base; it is stripped from each file's absolute path to form the entry
	 * names.
	 */
	private String baseFilePath;

	public ZipCompresser(File base) {
		this.baseFile = base;
		this.baseFilePath = base.getAbsolutePath();
	}

	/**
	 * コンストラクタで指定されたファイルをzip圧縮して、「親ディレクトリ(コンストラクタで指定されたベースファイルから見て)/baseファイル名.zip」として保存します
	 */
	public void archive() {
		File zipfile = new File(baseFile.getParent(),baseFile.getName() + ".zip");
		ZipOutputStream zos = null;
		try {
			zos = new ZipOutputStream(new FileOutputStream(zipfile));
			// Entry names are written in Windows-31J instead of the stream's default encoding.
			zos.setEncoding("Windows-31J");
			archive(zos,baseFile);
		} catch (FileNotFoundException e) {
			// If the output file cannot be opened, the stack trace is printed and archive returns
			// normally without an exception.
			e.printStackTrace();
		}finally{
			if (zos != null) {
				try {
					zos.close();
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}
		}

	}

	/**
	 * zipファイルにファイルを追加します．
	 * @param zos
	 * @param file
	 */
	private void archive(ZipOutputStream zos,File file){
		if(file.isDirectory()){
			// Directories add no entry of their own, so an empty directory leaves nothing in the
			// archive.
			for(File f : file.listFiles()){
				archive(zos,f);
			}
		}else{
			BufferedInputStream fis = null;
			try {
				fis = new BufferedInputStream(new FileInputStream(file));

				// Baseのファイルパスを削除した相対パスにエントリ名を設定する
				String entryName = file.getAbsolutePath().replace(baseFilePath,"").substring(1);
				zos.putNextEntry(new ZipEntry(entryName));
				int ava = 0;
				byte[] bs = new byte[8192];
				// Copies in 8 KB chunks until read reports end of stream with -1.
				while((ava = fis.read(bs))>0){
					zos.write(bs,0,ava);
				}
				zos.closeEntry();
			} catch (FileNotFoundException e) {
				throw new RuntimeException(e);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}finally{
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}



	}

}
