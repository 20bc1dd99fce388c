<table>
<c:forEach var="dir" items="${backupDirs}">
<tr><td><a href="<c:url value="/browse/"><c:param name="root" value="${dir.directory}"/></c:url>"><c:out value="${dir.directory}"/></a></td>
<td><c:out value="${dir.description}"/></td>
<td><a href="<c:url value="/index/edit?id=${dir.id}"/>">edit</a> <a href="<c:url value="/index/remove?id=${dir.id}"/>">remove</a></td></tr>
</c:forEach>
</table>
<form method="post" action="<c:url value="/index/${empty indexForm.id ? 'add' : 'update'}"/>">
<input type="hidden" name="id" value="<c:out value="${indexForm.id}"/>">
Directory <input name="directory" value="<c:out value="${indexForm.directory}"/>">
Description <input name="description" value="<c:out value="${indexForm.description}"/>">
<input type="submit" value="${empty indexForm.id ? 'Add' : 'Update'}">
</form>
