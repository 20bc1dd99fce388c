/*
 * Shows the rdiff-backup history of a path under a backup root and serves restored content. index
 * lists the increments through RDiffBackup.list and stores their count. changes fetches the
 * ChangeDto list for one selected date. download restores the path as of historyForm.date into a
 * temporary directory and sends a regular file directly or zips a directory first. It removes the
 * temporary directory once the try block ends, normally or by exception.
 */
package jp.sf.amateras.rdiffbackup.action;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import javax.annotation.Resource;

import jp.sf.amateras.rdiffbackup.dto.ChangeDto;
import jp.sf.amateras.rdiffbackup.form.HistoryForm;
import jp.sf.amateras.rdiffbackup.util.PathUtil;
import jp.sf.amateras.rdiffbackup.util.RDiffBackup;
import jp.sf.amateras.rdiffbackup.util.ZipCompresser;

import org.seasar.struts.annotation.ActionForm;
import org.seasar.struts.annotation.Execute;
import org.seasar.struts.util.ResponseUtil;

public class HistoryAction {
	/** 履歴リスト */
	public List<String> historyList;
	
	/** 履歴件数 */
	public Integer historyCount;
	
	/** ルートID */
	public String root;
	
	/** 現在のパス */
	public String path;
	
	/** 選択された日付 */
	public String date;
	
	/** 変更されたファイルのリスト */
	public List<ChangeDto> changeList;
	
	@Resource
	@ActionForm
	protected HistoryForm historyForm;
	
	@Execute(validator = true, input = "/error.jsp")
	public String index(){
		PathUtil.checkRoot(historyForm.root);
		PathUtil.checkPath(historyForm.path);
		
		this.root = historyForm.root;
		this.path = historyForm.path;
		
		String path = PathUtil.buildPath(this.root, this.path);
		historyList = RDiffBackup.list(path);
		historyCount = historyList.size();
		
		return "index.jsp";
	}
	
	@Execute(validator = true, input = "/error.jsp")
	public String changes(){
		PathUtil.checkRoot(historyForm.root);
		PathUtil.checkPath(historyForm.path);
		
		this.root = historyForm.root;
		this.path = historyForm.path;
		this.date = historyForm.date;
		
		String path = PathUtil.buildPath(this.root, this.path);
		changeList = RDiffBackup.changes(path, this.date);
		
		return "changes.jsp";
	}
	
	@Execute(validator = true, input = "/error.jsp")
	public String download(){
		PathUtil.checkRoot(historyForm.root);
		PathUtil.checkPath(historyForm.path);
		
		// A path of "." is cleared so that buildPath gets null and the whole root is restored.
		if(historyForm.path != null){
			if(historyForm.path.equals(".")){
				historyForm.path = null;
			}
		}
		String path = PathUtil.buildPath(historyForm.root, historyForm.path);
		
		File tmpDir = RDiffBackup.restore(path, historyForm.date);
		try {
			// The restored item is looked up inside tmpDir under the last name of the requested
			// path.
			String fileName = PathUtil.getFileName(path);
			File restoreFile = new File(tmpDir, fileName);
			if(restoreFile.isFile()){
				ResponseUtil.download(PathUtil.getDownloadFileName(fileName), new FileInputStream(restoreFile));
			} else {
				// ZipCompresser writes fileName + ".zip" next to restoreFile inside tmpDir, which
				// is the file the next statement opens.
				ZipCompresser archiver = new ZipCompresser(restoreFile);
				archiver.archive();
				
				ResponseUtil.download(PathUtil.getDownloadFileName(fileName + ".zip"),
					new FileInputStream(new File(tmpDir, fileName + ".zip")));
			}
		} catch(IOException ex){
			throw new RuntimeException(ex);
		} finally {
			// removeTemporaryDirectory takes no argument, so tmpDir is not passed to it from here.
			RDiffBackup.removeTemporaryDirectory();
		}
		return null;
	}
}
