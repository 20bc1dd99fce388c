/*
 * Serves a web view of one backed-up directory and a download of a single file from it. Both entry
 * points read root and path from the injected BrowseForm and pass them through PathUtil's checks.
 * They then join the two values into a filesystem path. index fills the public fields root, path,
 * parentPath and files for index.jsp; download streams the file through ResponseUtil and returns
 * null so no page is rendered.
 */
package jp.sf.amateras.rdiffbackup.action;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import jp.sf.amateras.rdiffbackup.dto.FileDto;
import jp.sf.amateras.rdiffbackup.form.BrowseForm;
import jp.sf.amateras.rdiffbackup.util.FileDtoComparator;
import jp.sf.amateras.rdiffbackup.util.IconManager;
import jp.sf.amateras.rdiffbackup.util.PathUtil;

import org.apache.commons.io.IOUtils;
import org.seasar.framework.util.StringUtil;
import org.seasar.struts.annotation.ActionForm;
import org.seasar.struts.annotation.Execute;
import org.seasar.struts.taglib.S2Functions;
import org.seasar.struts.util.ResponseUtil;

public class BrowseAction {
	/** ルート ID */
	public String root;
	
	/** 一つ上のディレクトリのパス */
	public String parentPath;
	
	/** 現在のパス */
	public String path;

	/** ファイルの一覧 */
	public List<FileDto> files;
		
	@ActionForm
	@Resource
	protected BrowseForm browseForm;
	
	@Execute(validator = true, input = "/error.jsp")
	public String index(){
		PathUtil.checkRoot(browseForm.root);
		PathUtil.checkPath(browseForm.path);
		
		String path = PathUtil.buildPath(browseForm.root, browseForm.path);
		
		this.root = browseForm.root;
		this.path = browseForm.path;
		
		// 一つ上のパスを取得
		if(StringUtil.isEmpty(this.path)){
			this.parentPath = "";
		} else {
			// The parent link's parameters are URL-encoded with S2Functions.u; at the top level,
			// where path is empty, parentPath stays empty so the view gets no upward link.
			parentPath = String.format("browse/?root=%s&path=%s",
				S2Functions.u(root),
				S2Functions.u(PathUtil.getParentPath(this.path)));
		}
		
		// ディレクトリ内のファイル一覧を作成
		files = new ArrayList<FileDto>();
		File dir = new File(path);
		for (File file : dir.listFiles()) {
			// Only a directory named rdiff-backup-data is hidden; a plain file with that name is
			// still listed.
			if(file.isDirectory() && file.getName().equals("rdiff-backup-data")){
				// rdiff-backup の管理ディレクトリは表示しない
			} else {
				FileDto dto = new FileDto();
				dto.name = file.getName();
				dto.isFile = file.isFile();
				// The entry path is built from the request path, not the absolute path, so it
				// stays relative to the root and can be sent back as the path parameter.
				dto.path = PathUtil.buildPath(browseForm.path, file.getName());
				dto.date = new Date(file.lastModified());
				dto.icon = IconManager.getIcon(file);
				
				// Directories get a trailing slash on both name and path, so an entry docs is
				// listed as docs/.
				if(!dto.isFile){
					dto.name += "/";
					dto.path += "/";
				}
				files.add(dto);
			}
		}
		Collections.sort(files, new FileDtoComparator());
		
		return "index.jsp";
	}
	
	@Execute(validator = true, input = "/error.jsp")
	public String download(){
		PathUtil.checkRoot(browseForm.root);
		PathUtil.checkPath(browseForm.path);
		
		String path = PathUtil.buildPath(browseForm.root, browseForm.path);
		
		InputStream in = null;
		try {
			File file = new File(path);
			in = new FileInputStream(file);
			
			ResponseUtil.download(PathUtil.getDownloadFileName(file.getName()), in);
		} catch(IOException ex){
			throw new RuntimeException(ex);
		} finally {
			// Runs after the download or a failure; in is still null if opening the file threw.
			IOUtils.closeQuietly(in);
		}
		return null;
	}
}
