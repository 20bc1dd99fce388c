/*
 * Serves the backup directory list and the add, edit, update and remove actions over the
 * BACKUP_DIRS table, reading request values from indexForm and running SQL through sqlManager. The
 * write actions redirect to the root so the list is read again, while edit fills the form from one
 * row and then renders the same list page through index.
 */
package jp.sf.amateras.rdiffbackup.action;

import java.util.List;

import javax.annotation.Resource;

import jp.sf.amateras.mirage.SqlManager;
import jp.sf.amateras.rdiffbackup.entity.BackupDir;
import jp.sf.amateras.rdiffbackup.form.IndexForm;

import org.seasar.struts.annotation.ActionForm;
import org.seasar.struts.annotation.Execute;

/**
 * Manages the rows of BACKUP_DIRS.
 */
public class IndexAction {
	/** バックアップ対象の一覧 */
	public List<BackupDir> backupDirs;
	
	@ActionForm
	@Resource
	protected IndexForm indexForm;
	
	@Resource
	protected SqlManager sqlManager;
	
	@Execute(validator = false)
	public String index(){
		backupDirs = sqlManager.getResultListBySql(BackupDir.class, "SELECT * FROM BACKUP_DIRS ORDER BY ID");
		return "index.jsp";
	}
	
	@Execute(validator = true, input = "/error.jsp")
	public String add(){
		sqlManager.executeUpdateBySql("INSERT INTO BACKUP_DIRS (DIRECTORY, DESCRIPTION) VALUES (?, ?)",
			indexForm.directory, indexForm.description);
		// Redirecting to the root makes a new request run index, which lists the changed rows.
		return "/?redirect=true";
	}
	
	@Execute(validator = true, input = "/error.jsp")
	public String edit(){
		// get(0) throws IndexOutOfBoundsException when no row has that ID.
		BackupDir backupDir = sqlManager.getResultListBySql(BackupDir.class,
			"SELECT * FROM BACKUP_DIRS WHERE ID = ?", indexForm.id).get(0);
		indexForm.directory = backupDir.directory;
		indexForm.description = backupDir.description;
		// Calling index fills backupDirs, so the page shows the list with the loaded values in the
		// form.
		return index();
	}
	
	@Execute(validator = true, input = "/error.jsp")
	public String update(){
		sqlManager.executeUpdateBySql("UPDATE BACKUP_DIRS SET DIRECTORY = ?, DESCRIPTION = ? WHERE ID = ?",
			indexForm.directory, indexForm.description, indexForm.id);
		return "/?redirect=true";
	}
	
	@Execute(validator = true, input = "/error.jsp")
	public String remove(){
		sqlManager.executeUpdateBySql("DELETE FROM BACKUP_DIRS WHERE ID = ?", indexForm.id);
		return "/?redirect=true";
	}
}
