{"appid":"2504","appcode":"2","downurl":"http://api.znds.com/down/live.apk","upinfo":"1. 频道列表更新\n2. 修复换台卡顿","bit":59}
